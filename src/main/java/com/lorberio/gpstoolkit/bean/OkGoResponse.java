package com.lorberio.gpstoolkit.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * Envelope of every server reply: code 0 is success, msg the message, data the payload.
 */
@Getter
@Setter
public class OkGoResponse {
    private int code;
    private String msg;
    /**
     * Parsed as a plain Object; callers turn it back into JSON text with toString before parsing
     * it.
     */
    private Object data;
}
