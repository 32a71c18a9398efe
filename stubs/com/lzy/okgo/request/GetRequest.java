// Stand-in for OkGo's request.GetRequest (com.lzy.net:okgo, not served): the params go into the url's query and the
// request is sent as a GET, otherwise as PostRequest sends.
package com.lzy.okgo.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest<T> extends PostRequest<T> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    Request request() {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        params.forEach(query::addQueryParameter);
        return new Request.Builder().url(query.build()).tag(tag).build();
    }
}
