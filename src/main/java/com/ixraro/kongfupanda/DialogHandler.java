/*
 * Runs UI actions for KongfuPanda on the main thread: it shows the confirm-download or progress
 * dialog, or opens a URL in an external viewer and then closes the activity. openWebViewWithUrl
 * posts MSG_SHOW_WEBVIEW with the URL in msg.obj.
 */
package com.ixraro.kongfupanda;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class DialogHandler extends Handler {
	final KongfuPanda panda;

	DialogHandler(KongfuPanda kpanda) {
		panda = kpanda;
	}

	public final void handleMessage(Message message) {

		switch (message.what) {

		case KongfuPanda.MSG_SHOW_DIALOG: // 显示确认下载对话框
			panda.showDialog(KongfuPanda.DIALOG_CONFIRM_DOWNLOAD);
			break;

		case KongfuPanda.MSG_SHOW_PROGRESS: // 显示进度对话框
			panda.showDialog(KongfuPanda.DIALOG_PROGRESS);
			break;

		case KongfuPanda.MSG_SHOW_WEBVIEW: { // 打开网页
			String url = (String) message.obj;
			panda.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			panda.finish();
			break;
		}
		default:
			break;
		}

	}
}
