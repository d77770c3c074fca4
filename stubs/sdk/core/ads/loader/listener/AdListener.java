// Stand-in for the ad SDK's ad listener: the ad services are not rebuilt; what a load and a show report.
package sdk.core.ads.loader.listener;

import org.json.JSONObject;

import sdk.core.ads.loader.ad.AdUnit;
import sdk.core.ads.loader.model.AdInfo;

public interface AdListener {
    void onClicked(AdUnit ad);

    void onFailed(int code);

    void onLoaded(AdInfo info);

    void onClosed();

    void onReady(AdUnit ad);

    void onReport(AdUnit ad, int code, JSONObject data);

    void onImpression(AdUnit ad);

    void onCompleted();

    void onRewarded();

    void onEvent(int code, String name, String value);
}
