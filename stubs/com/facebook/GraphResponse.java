// Stand-in for the Facebook SDK's GraphResponse: the Graph service is not served here, so a response carries no data.
package com.facebook;

public class GraphResponse {
}
