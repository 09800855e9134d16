/*
 * Replaces one page of a web authorization screen with locally built HTML. It keeps the web view
 * of the body view, and when message code 2 carries exactly the helper's authorize URL it loads
 * AuthorizeHtml output instead. Other URLs go to the superclass, and every other message code
 * returns false.
 */
package cn.sharesdk.instapaper;

import android.os.Message;
import android.webkit.WebView;

import cn.sharesdk.framework.authorize.RegisterView;
import cn.sharesdk.framework.authorize.WebAuthorizeActivity;

public class InstapaperWebAuthorizeActivity extends WebAuthorizeActivity {

	/**
	 * Set only in getBodyView, so it stays null until the body view has been built.
	 */
	private WebView webView;

	@Override
	public RegisterView getBodyView() {
		RegisterView bv = super.getBodyView();
		this.webView = bv.getWebView();
		return bv;
	}

	public WebView getWebView() {
		return webView;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2: {
			String url = (String)msg.obj;
			if (helper.getAuthorizeUrl().equals(url)) {
				String html = AuthorizeHtml.build(getContext());
				webView.loadData(html, "text/html; charset=UTF-8", null);
				return true;
			}
			return super.handleMessage(msg);
		}
		default: {
			return false;
		}
		}
	}

}
