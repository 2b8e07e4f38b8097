/*
 * Singleton that runs the tracking SDK's startup and passes events on to the EventReporter
 * singleton. create must come first. It sets up storage and the reporter, copies the ids and
 * channel fields from the event info, starts OAID caching, and then calls initBranchConfig.
 * initBranchConfig picks the server URLs, marks the manager initialized and resends pending
 * events. initTj then marks it started, fetches the OAID, reports device info and resets the event
 * count. The static reportMode decides whether initTj or reportThirdData sets up the core context;
 * the report methods are one-line forwards to the reporter.
 */
package mobi.zendanix.tj;

import android.content.Context;

import mobi.zendanix.tj.core.storage.TjStorage;
import mobi.zendanix.tj.core.net.EventReporter;
import mobi.zendanix.tj.core.net.SdkIdChecker;
import mobi.zendanix.tj.util.BranchConfig;
import mobi.zendanix.tj.util.DebugLog;

public class TjManager {

	public static final boolean ENABLED = true;
	
	/**
	 * Used as the timeout argument for cacheOaidAtStart and fetchOaid.
	 */
	public static final int DEFAULT_TIMEOUT = 200;
	/**
	 * With the default 0, initTj calls initCoreContext. After reportThirdData(context, 1),
	 * reportThirdData calls it itself and initTj skips it. With any other value, neither method
	 * calls it.
	 */
	public static int reportMode = 0;
	public static boolean thirdInitDone = false;
	public static boolean oaidFetched = false;
	/**
	 * Declared volatile so the double-checked read in getInstance sees a fully built instance.
	 */
	private static volatile TjManager instance = null;

	private boolean started;
	/**
	 * Set to true only at the end of initBranchConfig here. ZendaNixTjFacade.tjEvent drops events
	 * while it is false.
	 */
	private boolean initialized;

	private TjManager() {

	}

	public static TjManager getInstance() {
		// The outer check avoids the lock once the instance exists. The inner check stops two
		// racing threads from each creating one.
		if (instance == null) {
			synchronized (TjManager.class) {
				if (instance == null) {
					instance = new TjManager();
				}
			}
		}
		return instance;
	}

	public boolean isInitialized() {
		return this.initialized;
	}

	public boolean isStarted() {
		return this.started;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	// picks the server addresses by sdk id and branch
	public void initBranchConfig(String sdkId) {
		
		// A test sdk id always gets the test URLs. Otherwise sdk branch 1 selects the online URLs
		// and any other value selects the default ones, so setSdkBranch must already have run.
		if(SdkIdChecker.isTestSdkId(sdkId)) {
			BranchConfig.CurrentBranch.activateUrl = BranchConfig.TestBranch.activateUrl;
			BranchConfig.CurrentBranch.baseUrl = BranchConfig.TestBranch.baseUrl;
		}else {
			BranchConfig.CurrentBranch.activateUrl = EventReporter.requireInstance().getSdkBranch() == 1 ? 
					BranchConfig.OnlineBranch.activateUrl : BranchConfig.DefaultBranch.activateUrl;
			BranchConfig.CurrentBranch.baseUrl = EventReporter.requireInstance().getSdkBranch() == 1 ? 
					BranchConfig.OnlineBranch.baseUrl : BranchConfig.DefaultBranch.baseUrl;
		}
		
		DebugLog.toLog(BranchConfig.CurrentBranch.activateUrl);
		DebugLog.toLog(BranchConfig.CurrentBranch.baseUrl);
		
		// Set only after both CurrentBranch URLs have been assigned.
		setInitialized(true);
		EventReporter.requireInstance().resendPendingEvents();
	}

	public void create(Context context, ZendaNixTjEventInfo info) {
		DebugLog.toLog("tj create");
		try {
			// Storage and the reporter are set up first, because every later step here goes
			// through EventReporter.requireInstance.
			TjStorage.getInstance().init(context.getApplicationContext());
			EventReporter.getInstance2(context);

			EventReporter.requireInstance().setSdkId(info.getSdkId());

			EventReporter.requireInstance().setChannelId(info.getChannelId());
			EventReporter.requireInstance().setChannelLabel(info.getChannelLabel());
			EventReporter.requireInstance().setChannelVersion(
					info.getChannelVersion());

			EventReporter.requireInstance().setSdkVersion(info.getSdkVersion());
			// Stored before initBranchConfig below reads the branch back to choose URLs.
			EventReporter.requireInstance().setSdkBranch(info.getSdkBranch());

			EventReporter.requireInstance().setGameId(info.getGameId());
			EventReporter.requireInstance().setPackageId(info.getPackageId());

			// OAID caching starts before the branch and third-party setup, with the 200 timeout.
			EventReporter.requireInstance().cacheOaidAtStart(DEFAULT_TIMEOUT);
			
			initBranchConfig(info.getSdkId());
			
			EventReporter.requireInstance().initBaiduSdk(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initTj(Context context, ZendaNixTjEventInfo info) {
		DebugLog.toLog("tj initTj");
		
		// Marks started before any reporting in this method.
		setStarted(true);

		EventReporter.requireInstance().fetchOaid(DEFAULT_TIMEOUT);

		EventReporter.requireInstance().reportDeviceInfo();
		
		// The event count restarts at 0 on each initTj call.
		EventReporter.requireInstance().setEventCount(0);

		// Skipped when reportThirdData has switched reportMode to 1, since that path calls
		// initCoreContext itself.
		if(reportMode == 0) {
			initCoreContext(context);
		}
		
		initThirdPartyStats(info);
	}

	public void reportOnline(ZendaNixTjEventInfo info) {
		EventReporter.requireInstance().onUserLogin(
				info.getLoginAccount(), info.getDeviceCode(), info.getCoreUser());
		EventReporter.requireInstance().startOnlineTimer();
	}

	public void stopOnline(ZendaNixTjEventInfo info) {
		EventReporter.requireInstance().stopOnlineTimer();
	}

	public void destroyOnline(ZendaNixTjEventInfo info) {
		try {
			EventReporter.requireInstance().destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reportPay(ZendaNixTjEventInfo info) {
		EventReporter.requireInstance().reportAccountEvent(info);
	}

	public void reportInit(ZendaNixTjEventInfo info) {
		EventReporter.requireInstance().reportAccountEvent(info);
	}

	public void reportActivate(ZendaNixTjEventInfo info) {
		// Activation also marks the manager started, even if initTj has not run.
		if (!isStarted()) {
			setStarted(true);
		}
		EventReporter.requireInstance().reportActivate(info);
	}

	public void reportLogin(ZendaNixTjEventInfo info) {
		EventReporter.requireInstance().reportAccountEvent(info);
		// A login also pushes queued user actions out at once, instead of waiting.
		flushUpload();
	}

	public void reportRegister(ZendaNixTjEventInfo info) {
		EventReporter.requireInstance().reportAccountEvent(info);
	}

	public void reportRole(ZendaNixTjEventInfo info) {
		EventReporter.requireInstance().reportAccountEvent(info);
	}

	public void reportOther(ZendaNixTjEventInfo info) {
		EventReporter.requireInstance().reportAccountEvent(info);
	}

	public void handleEvent(ZendaNixTjEventInfo info) {
		EventReporter.requireInstance().handleEvent(info);
	}

	public void reportSpecial(ZendaNixTjEventInfo info) {
		EventReporter.requireInstance().reportAccountEvent(info);
	}

	public void reportSmsdkAction(ZendaNixTjEventInfo info) {
		EventReporter.requireInstance().reportUserAction(info);
	}

	public void flushUpload() {
		EventReporter.requireInstance().uploadUserActionsNow();
	}

	public void initCoreContext(Context context) {
		EventReporter.requireInstance().thirdInitInApplication(context);
	}

	public void initThirdPartyStats(ZendaNixTjEventInfo info) {
		EventReporter.requireInstance().initOtherChannels(info);
	}

	public void reportInitThird(ZendaNixTjEventInfo info) {
		EventReporter.requireInstance().initGdtFromEvent(info);
	}

	public void reportActivateThird(ZendaNixTjEventInfo info) {
		EventReporter.requireInstance().onEventReported(info);
	}

	public void reportRegisterThird(ZendaNixTjEventInfo info) {
		EventReporter.requireInstance().resetThirdPartyStats(info.getCoreUser());
	}

	public void reportLoginThird(ZendaNixTjEventInfo info) {
		EventReporter.requireInstance().sendThirdPartyStatus(info.getCoreUser());
	}

	public void reportPayThird(ZendaNixTjEventInfo info) {
		EventReporter.requireInstance().reportPayment(info);
	}

	public void reportRoleCreateThird(ZendaNixTjEventInfo info) {
		EventReporter.requireInstance().reportRoleInfo(info);
	}

	public void reportRoleLevelUpThird(ZendaNixTjEventInfo info) {
		// Reads the level from the ext info, which must be non-null, as tjEvent already requires.
		EventReporter.requireInstance().reportLevel(
				info.getExtInfo().getLevel());
	}

	public void reportThirdData(Context context, int mode) {
		// The mode is stored before the check, so a later initTj also sees it.
		reportMode = mode;
		if (mode == 1) {
			EventReporter.requireInstance().fetchOaid(DEFAULT_TIMEOUT);
			initCoreContext(context);
		}
	}

	public void onCrash() {
	}

	public void reportStartThird(ZendaNixTjEventInfo info) {
	}

	public void start() {
		EventReporter.requireInstance().reportAppStart();
	}
}
