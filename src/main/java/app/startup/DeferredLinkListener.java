/*
 * Receives the result of the deferred app-link fetch that StartupManager starts, and passes it
 * with the manager's context to AppLinkHandler.
 */
package app.startup;

import com.facebook.applinks.AppLinkData;

class DeferredLinkListener implements AppLinkData.CompletionHandler {

    final StartupManager manager;

    DeferredLinkListener(StartupManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        com.yz.common.re.AppLinkHandler.handle(manager.appContext, appLinkData);
    }
}
