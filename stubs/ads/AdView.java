// Stand-in for an ad network's banner, which can't be had here: it keeps the ad unit id and shows a grey strip.
package ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private String _adUnitId;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFCCCCCC);
	}

	public void setAdUnitId(String adUnitId) { _adUnitId = adUnitId; }

	public String getAdUnitId() { return _adUnitId; }
}
