/*
 * Shows a payment dialog for one product and charges it through the HyDJ SDK. A caller first
 * passes the host Activity to init, then a product id to DoPay or onClickButton, which inflates
 * the dialog, wires its views to this listener and preselects payment method 0. Clicks in the
 * dialog either switch the method through setMode or start PayProduct, which builds a purchase
 * from GameConstants and dispatches on the current mode. On success the order id is trimmed back
 * to the product id and sent to Unity.
 */
package com.ralretec.lysq.game.mi;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.PayResultCallback;
import com.xiaomi.hy.dj.purchase.Purchase;
import com.xiaomi.hy.dj.purchase.RepeatPurchase;
import com.xiaomi.hy.dj.purchase.UnrepeatPurchase;

public class PayManager implements OnClickListener {

	/**
	 * Host Activity set by init and used to inflate views, resolve resources, show toasts and
	 * start SDK payments, so init must run before any dialog is opened.
	 */
	private Activity activitys;

	private static PayManager manager;

	/**
	 * Creates the shared instance on first call; because a PayManager's default string form is
	 * never empty or the text null, isEmpty acts here as a plain null check.
	 */
	public static PayManager getInstance() {
		if (ViewUtils.isEmpty(manager))
			manager = new PayManager();
		return manager;
	}

	public void init(Activity activity) {
		this.activitys = activity;
	}

	/**
	 * Static entry point taking a product id, which must equal an entry of
	 * GameConstants.productIds for a purchase to be created.
	 */
	public static void DoPay(String str) {
		getInstance().onClickButton(str);
	}

	private View pay_view;
	private Dialog mPayDialog;

	/**
	 * Same test as ViewUtils.isclicked, which is the version onClick actually calls.
	 */
	public static boolean isclicked(View v, View clickedview) {
		return clickedview != null && v.getId() == clickedview.getId();
	}
	
	/**
	 * Product of the dialog currently shown, read later by PayProduct when the pay button is
	 * pressed.
	 */
	private String productId;

	public void onClickButton(String productId) {
		this.productId = productId;

		// Layout and view ids are resolved by name at run time through ViewUtils, so a renamed
		// resource is not caught at compile time.
		pay_view = View.inflate(activitys, ViewUtils.getLayout(activitys, "xiaomi_pay_dialog"),null);
		mPayDialog = new Dialog(activitys, ViewUtils.getLayout(activitys, "native_insert_dialog"));
		mPayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mPayDialog.setContentView(pay_view);
		
		
		// All eight views must exist in the inflated layout, since listeners and visibility are
		// set on them without null checks.
		mi_ali_tv = ViewUtils.find(pay_view, ViewUtils.getId(activitys, "mi_ali_tv"));
		mipay_wechat_tv = ViewUtils.find(pay_view, ViewUtils.getId(activitys, "mipay_wechat_tv"));
		mipay_qq_tv = ViewUtils.find(pay_view, ViewUtils.getId(activitys, "mipay_qq_tv"));		
		mi_pay_pay = ViewUtils.find(pay_view, ViewUtils.getId(activitys, "mi_pay_pay"));
		mi_ali_iv = ViewUtils.find(pay_view, ViewUtils.getId(activitys, "mi_ali_iv"));
		mi_wechat_iv = ViewUtils.find(pay_view, ViewUtils.getId(activitys, "mi_wechat_iv"));
		mi_qq_iv = ViewUtils.find(pay_view, ViewUtils.getId(activitys, "mi_qq_iv"));
		pay_close=ViewUtils.find(pay_view, ViewUtils.getId(activitys, "pay_close"));
		
		mi_ali_tv.setOnClickListener(this);
		mipay_wechat_tv.setOnClickListener(this);
		mipay_qq_tv.setOnClickListener(this);
		mi_pay_pay.setOnClickListener(this);
		pay_close.setOnClickListener(this);

		// Each call builds a new dialog and view set, replacing the fields left by any earlier
		// call.
		mPayDialog.show();

		// Must come after the lookups above because setMode changes the check images; it leaves
		// method 0 selected with its image visible.
		setMode(0);
	}

	/**
	 * Position of productId in GameConstants.productIds, set by PayProduct, or -1 when the id is
	 * unknown.
	 */
	int index = -1;

	/**
	 * Stores the chosen method and shows only its check image: 0 for the Ali image, 1 for WeChat,
	 * 2 for QQ. Any other value hides all three, and PayProduct's switch then starts no payment.
	 */
	private void setMode(int position) {
		mode = position;

		mi_ali_iv.setVisibility(View.INVISIBLE);
		mi_wechat_iv.setVisibility(View.INVISIBLE);
		mi_qq_iv.setVisibility(View.INVISIBLE);

		switch (mode) {
		case 0:
			mi_ali_iv.setVisibility(View.VISIBLE);
			break;
		case 1:
			mi_wechat_iv.setVisibility(View.VISIBLE);
			break;
		case 2:
			mi_qq_iv.setVisibility(View.VISIBLE);
			break;
		}
	}

	TextView mi_ali_tv, mipay_wechat_tv, mipay_qq_tv,mi_pay_pay;

	ImageView mi_ali_iv, mi_wechat_iv, mi_qq_iv,pay_close;

	/**
	 * Payment method read by PayProduct's switch; reset to 0 each time a dialog opens.
	 */
	private int mode = 0;

	/**
	 * Tells controls apart by view id; only the three text labels switch the method, since the
	 * check images other than pay_close have no listener.
	 */
	@Override
	public void onClick(View v) {
		if (ViewUtils.isclicked(v, mi_ali_tv)) {
			setMode(0);
		}else if (ViewUtils.isclicked(v, mipay_wechat_tv)) {
			setMode(1);
		} else if (ViewUtils.isclicked(v, mipay_qq_tv)) {
			setMode(2);
		}  else if (ViewUtils.isclicked(v, mi_pay_pay)) {
			PayProduct();
		} else if (ViewUtils.isclicked(v, pay_close)) {
			mPayDialog.dismiss();
		}

	}
	
	/**
	 * Runs after an SDK success: closes the dialog and sends the product part of the order id to
	 * the IAPSMANAGER object in Unity. For example, an order id made of a 13-digit millisecond
	 * prefix followed by gempack_2500 is cut at the length of the current 13-digit time, leaving
	 * gempack_2500.
	 */
	private void PaySuccess(String cpOrderId)
	{
		mPayDialog.dismiss();
		// strip the timestamp prefix to get the product id back
		UnityPlayer.UnitySendMessage("IAPSMANAGER", "IAPS_Buy",cpOrderId.substring(String.valueOf(System.currentTimeMillis()).length()));
	}
	
	
	/**
	 * Looks up productId and builds either a non-repeatable purchase (position 4 and up) or a
	 * repeatable one (below 4). Both use the order id millis plus productId and the charge code at
	 * the same position, then dispatch on mode. An unknown id only shows the failure toast.
	 */
	private void PayProduct()
	{
		index = ViewUtils.indexOf(GameConstants.productIds,productId);
		if (index >= 0) {
			if(index>=4) {
				Toast.makeText(activitys, "不可消耗", Toast.LENGTH_LONG).show();
				UnrepeatPurchase purchase = new UnrepeatPurchase();//非消耗商品
				// The time prefix keeps order ids distinct between payments made in different
				// milliseconds; PaySuccess strips a prefix of the same length.
				purchase.setCpOrderId(System.currentTimeMillis()+ GameConstants.productIds[index]);
				purchase.setChargeCode(GameConstants.chargeCodes[index]);

				switch (mode) {
				case 0:
					PayByAli(purchase);
					break;
				case 1:
					PayByWechat(purchase);
					break;
				case 2:
					PayByQQ(purchase);
					break;
				}
			}else {
				RepeatPurchase purchase = new RepeatPurchase();   // 消耗商品
				purchase.setCpOrderId(System.currentTimeMillis()+ GameConstants.productIds[index]);
				purchase.setChargeCode(GameConstants.chargeCodes[index]);  
				
				switch (mode) {
				case 0:
					PayByAli(purchase);
					break;
				case 1:
					PayByWechat(purchase);
					break;
				case 2:
					PayByQQ(purchase);
					break;
				}
			}

		} else {
			Toast.makeText(activitys, "订单创建失败", Toast.LENGTH_LONG).show();
		}		
	}
	
	/**
	 * Starts a QQ payment. Success shows a toast and finishes through PaySuccess; an error shows
	 * the SDK message and code and leaves the dialog open, so another method can be tried.
	 */
	private void PayByQQ(Purchase purchase)
	{
		HyDJ.getInstance().qqPay(activitys,purchase,new PayResultCallback() {
			@Override
			public void onSuccess(String cpOrderId) {
				Toast.makeText(activitys, "支付成功", Toast.LENGTH_LONG).show();
				PaySuccess(cpOrderId);
			}

			@Override
			public void onError(int errorCode, String msg) {
				Toast.makeText(activitys, msg+":"+errorCode, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * Same flow as PayByQQ, through the SDK's WeChat payment.
	 */
	private void PayByWechat(Purchase purchase)
	{
		HyDJ.getInstance().wxPay(activitys,purchase,new PayResultCallback() {
			@Override
			public void onSuccess(String cpOrderId) {
				Toast.makeText(activitys, "支付成功", Toast.LENGTH_LONG).show();
				PaySuccess(cpOrderId);
			}

			@Override
			public void onError(int errorCode, String msg) {
				Toast.makeText(activitys, msg+":"+errorCode, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * Same flow as PayByQQ, through the SDK's Ali payment.
	 */
	private void PayByAli(Purchase purchase)
	{
		HyDJ.getInstance().aliPay(activitys,purchase,new PayResultCallback() {
			@Override
			public void onSuccess(String cpOrderId) {
				Toast.makeText(activitys, "支付成功", Toast.LENGTH_LONG).show();
				PaySuccess(cpOrderId);
			}

			@Override
			public void onError(int errorCode, String msg) {
				Toast.makeText(activitys, msg+":"+errorCode, Toast.LENGTH_LONG).show();
			}
		});
	}

}
