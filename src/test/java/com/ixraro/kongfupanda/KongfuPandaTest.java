/*
 * Checks the calls the engine makes on a launched KongfuPanda3 activity, using Robolectric, the
 * billing stub and a shadowed telephony service in place of a device. Each test gets a fresh
 * activity and checks results either from return values or from log lines. Work the activity posts
 * to the main thread is read only after the looper is idled. The billing code lives on a shared
 * singleton, so it is put back to unpaid after every test.
 */
package com.ixraro.kongfupanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.galratix.cooguo.KongfuPanda3;

import mm.purchasesdk.Purchase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The jobs the engine calls on a launched channel activity. */
@RunWith(RobolectricTestRunner.class)
public class KongfuPandaTest {
	/**
	 * Typed as KongfuPanda but launched as a channel's KongfuPanda3 subclass, so the tests only
	 * use the base class's members.
	 */
	private KongfuPanda panda;
	private ShadowTelephonyManager phone;

	@Before
	public void launch() {
		panda = Robolectric.setupActivity(KongfuPanda3.class);
		// The shadow of the activity's own telephony service, so its setters change what the
		// activity reads in later calls.
		phone = shadowOf((TelephonyManager) panda.getSystemService(Context.TELEPHONY_SERVICE));
		// Drops the log lines written during launch, so get(0) in a test finds that test's first
		// line.
		ShadowLog.clear();
	}

	@After
	public void unpaid() {
		// Purchase is one shared instance, so a code left set here would change the next test's
		// orders.
		Purchase.getInstance().setBillingCode(Purchase.NOT_PAID);
	}

	private String engineResult() {
		// Lets posted work run before reading, because the result reaches the log only after the
		// main looper runs.
		ShadowLooper.idleMainLooper();
		return ShadowLog.getLogsForTag("mmIAPPaySuccess--------").get(0).msg;
	}

	@Test
	public void payBringsTheBillingResultToTheEngine() {
		panda.pByCentAsync(600, 1, "30000001", "gold");
		// With no code set, the stub answers NOT_PAID, which the engine receives as "-1".
		assertEquals("-1", engineResult());

		// Each of these billing codes is expected to reach the engine as success, "0".
		for (int paid : new int[] { 102, 104, 1001 }) {
			ShadowLog.clear();
			Purchase.getInstance().setBillingCode(paid);
			panda.pByCentAsync(600, 1, "30000001", "gold");
			assertEquals("0", engineResult());
		}
	}

	@Test
	public void otherPayEntryPointsOrderTheLastPayCode() {
		panda.pByCentAsync(600, 1, "30000002", "gems");
		ShadowLooper.idleMainLooper();
		// Clears the first order's lines so the assertions below see only the second entry point's
		// order.
		ShadowLog.clear();
		// No pay code is passed here, so the expected "order 30000002" shows it reuses the code
		// from the previous pay call.
		panda.asyncjoloPayMoneyByCent(600, 1, "gems");
		assertEquals("order 30000002", ShadowLog.getLogsForTag("Purchase").get(0).msg);
		assertEquals("-1", engineResult());
	}

	@Test
	public void playerIdIsSavedAndNewUserAnsweredOnce() {
		panda.setUuid("{\"UUID\":\"player-7\",\"isNew\":true}");
		// Neither an empty string nor broken JSON may overwrite the saved id.
		panda.setUuid("");
		panda.setUuid("{not json");
		assertEquals("player-7", panda.getUUID());
		// A second, separate activity reads the same id, so the id is stored beyond one activity
		// instance.
		assertEquals("player-7", Robolectric.setupActivity(KongfuPanda3.class).getUUID());
		assertTrue(panda.isNewUser());
		// The new-user answer is given true once, then false on the next call.
		assertFalse(panda.isNewUser());
	}

	@Test
	public void phoneInfoIsOneObjectUnderTheFileInfoNames() throws Exception {
		panda.setUuid("{\"UUID\":\"player-8\",\"isNew\":false}");
		JSONObject info = new JSONObject(panda.getPhoneInfo());
		// The channel field joins the channel and sub-channel ids with a comma.
		assertEquals("10086,2", info.getString("channel"));
		assertEquals("MOBILE", info.getString("network"));
		// With no device id set, the IMEI field holds the placeholder "NULL".
		assertEquals("NULL", info.getString("imei"));
		assertEquals("player-8", info.getString("uuid"));
		assertEquals("3", info.getString("app_version"));
		// The version name with ".0" added, while app_version holds the version code.
		assertEquals("1.3.0", info.getString("RealAppVersion"));
	}

	@Test
	public void channelAndVersionsComeFromTheManifest() {
		assertEquals("10086", panda.getChannelId());
		assertEquals("2", panda.getSubChannelId());
		assertEquals("1.3", KongfuPanda.getApkVersionName());
		assertEquals("3", KongfuPanda.getApkVersionCode());
		assertEquals("3", AppVersion.getVersionCode(panda));
	}

	@Test
	public void netIsOpenOnlyWithASimAndAConnectedNetwork() {
		// The default shadow has no SIM operator or subscriber id, so the net counts as closed.
		assertFalse(KongfuPanda.getNetIsOpen());
		phone.setSimOperator("46000");
		phone.setSubscriberId("460001234567890");
		assertTrue(KongfuPanda.getNetIsOpen());
		// Airplane mode closes the net even with a SIM present.
		Settings.System.putInt(panda.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		assertFalse(KongfuPanda.getNetIsOpen());
	}

	@Test
	public void baseStationFollowsTheNetworkFamily() {
		phone.setNetworkOperator("46000");
		phone.setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
		GsmCellLocation gsm = new GsmCellLocation();
		gsm.setLacAndCid(4101, 27051);
		phone.setCellLocation(gsm);
		// GSM order: operator's first three digits, the remaining digits, then cid and lac.
		assertEquals("460,0,27051,4101", panda.getBaseStationInfo());

		phone.setNetworkType(TelephonyManager.NETWORK_TYPE_1xRTT);
		CdmaCellLocation cdma = new CdmaCellLocation();
		// Arguments are base station id, latitude, longitude, system id and network id.
		cdma.setCellLocationData(31, 0, 0, 13824, 5);
		phone.setCellLocation(cdma);
		// CDMA order: first three operator digits, system id, base station id, network id.
		assertEquals("460,13824,31,5", panda.getBaseStationInfo());

		// An operator of only three digits leaves no second part, and the result is an empty
		// string.
		phone.setNetworkOperator("460");
		assertEquals("", panda.getBaseStationInfo());
	}

	@Test
	public void deviceIdsOrTheirPlaceholders() {
		// The two missing ids give different placeholders: empty for IMSI, "NULL" for IMEI.
		assertEquals("", panda.getImsi());
		assertEquals("NULL", panda.getImei());
		phone.setSubscriberId("460001234567890");
		phone.setDeviceId("860000000000001");
		assertEquals("460001234567890", panda.getImsi());
		assertEquals("860000000000001", panda.getImei());
	}

	@Test
	public void webPageOpensInABrowserAndTheGameCloses() {
		panda.openWebViewWithUrl("https://example.com/notice");
		// The intent is read only after posted work runs.
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(panda).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.com/notice"), intent.getData());
		assertTrue(panda.isFinishing());
	}
}
