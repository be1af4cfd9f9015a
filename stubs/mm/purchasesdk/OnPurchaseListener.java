// Stand-in for China Mobile's MM purchase SDK's listener.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener
{
	void onInitFinish(String code);
	
	void onBillingFinish(String code, HashMap<String, Object> info);
	
	void onUnsubscribeFinish(String code);
	
	void onQueryFinish(String code, HashMap<String, Object> info);
	
	void onBeforeDownload();
	
	void onAfterDownload();
	
	void onBeforeApply();
	
	void onAfterApply();
}
