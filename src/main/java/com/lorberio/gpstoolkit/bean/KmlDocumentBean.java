/*
 * Bundles a dom4j XML document and an element, both set by the constructor, with Lombok accessors.
 */
package com.lorberio.gpstoolkit.bean;

import lombok.Getter;
import lombok.Setter;

import org.dom4j.Document;
import org.dom4j.Element;

@Getter
@Setter
public class KmlDocumentBean {
    Document document;
    Element documentElement;

    public KmlDocumentBean(Document document, Element documentElement) {
        this.document = document;
        this.documentElement = documentElement;
    }
}
