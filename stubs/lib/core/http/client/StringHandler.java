// Stand-in for the maker's HTTP library StringHandler: reads an answer's body as text.
package lib.core.http.client;

import java.io.IOException;

import okhttp3.ResponseBody;

public class StringHandler {

    Object handle(ResponseBody body) throws IOException {
        return body.string();
    }
}
