// Stand-in for the maker's HTTP library Response: the handled body of an answer, null when the request failed.
package lib.core.http.client;

public class Response {

    private final Object body;

    Response(Object body) {
        this.body = body;
    }

    public Object body() {
        return body;
    }
}
