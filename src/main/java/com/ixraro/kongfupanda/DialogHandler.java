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

		case 1: // 显示确认下载对话框
			panda.showDialog(1);
			break;

		case 2: // 显示进度对话框
			panda.showDialog(2);
			break;

		case 4: { // 打开网页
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
