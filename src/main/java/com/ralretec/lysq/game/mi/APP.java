/*
 * Initializes the HyDJ payment SDK when the application process starts, with empty success and
 * failure callbacks, and tells the SDK to terminate when the application terminates.
 */
package com.ralretec.lysq.game.mi;

import android.app.Application;

import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.InitCallback;

public class APP extends Application {

    @Override
	public void onCreate() {
		super.onCreate();

		HyDJ.init(this, "YOUR_APP_ID", "YOUR_APP_KEY", new InitCallback() {
			@Override
			public void onInitCompleted() {
			}

			@Override
			public void onInitFail(String msg) {

			}
		});
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        HyDJ.getInstance().onTerminate(this);
    }

}
