package com.solnoro.powerful;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.anymediacloud.iptv.standard.ForceTV;
import com.solnoro.powerful.a.Channel;
import com.solnoro.powerful.a.ChannelGroup;
import com.solnoro.powerful.a.ChannelGroups;
import com.solnoro.powerful.a.Favorite;
import com.solnoro.powerful.a.Favorites;
import com.solnoro.powerful.a.SettingsAdapter;
import com.solnoro.powerful.a.SettingsCategoryAdapter;
import com.solnoro.powerful.a.h;
import com.solnoro.powerful.b.Http;
import com.solnoro.powerful.c.ChannelAdapter;
import com.solnoro.powerful.c.ChannelListener;
import com.solnoro.powerful.c.GroupAdapter;
import com.solnoro.powerful.c.GroupListener;
import com.solnoro.powerful.c.ProgramAdapter;
import com.solnoro.powerful.c.ProgramListener;
import com.solnoro.test.R;
import com.forcetech.service.P2PService;
import com.forcetech.service.P2p_AService;
import com.forcetech.service.P3PService;
import com.forcetech.service.P4PService;
import com.forcetech.service.P5PService;
import com.forcetech.service.P6PService;
import com.forcetech.service.P7PService;
import com.forcetech.service.P8PService;
import com.forcetech.service.P9PService;
import com.g.LocalServer;
import com.nagasoft.player.UrlChanged;
import com.nagasoft.player.VJPlayer;
import com.setting.MySettings;
import com.tvbus.engine.TVCore;
import com.view.ChannelListView;
import com.view.EzChannelListView;
import com.view.IJKVideoView;
import com.view.MarqueeTextView;
import com.view.ScrollTextView;
import com.view.XVideoView;
import com.warkiz.widget.IndicatorSeekBar;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import net.media.mpc;

import org.json.JSONException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放界面
 */
public class PlayerActivity extends Activity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
		GestureDetector.OnGestureListener, UrlChanged,
		IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
		IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {
	public static String streamUrl;
	static JSONObject weatherJson;
	public static int groupIndex;
	public static int epgPosition;
	public static int settingsRowHeight;
	public static Context appContext;
	public static int decodeMode;
	public static ChannelGroups channelGroups;
	public static Favorites favorites;
	public static int currentGroupType;
	static LinearLayout controlBar;
	static IndicatorSeekBar progressBar;
	static boolean seekingProgrammatically;
	static TextView noticeText;
	static Date timeshiftDate;
	public static int typeIndex = 0;
	public static String channelListUrl = "";
	static boolean seekFromEpg = false;
	static String seekSuffix = "000";
	static String overrideUrl = "";
	static SimpleDateFormat compactDateFormat = new SimpleDateFormat(
			"yyyyMMdd");
	static boolean timeshiftPending = false;
	static String epgStartTime = "";
	static String unusedText = "";
	static String todayDate = compactDateFormat.format(new Date());
	static int stallCount = 0;
	public static int maxRetries = 5;
	static String playseekTime = "";
	static float seekAccumulator = 0.0F;

	protected Runnable hideSettingsRunnable;
	public boolean downloading;
	private ScrollTextView channelNameText;
	private IJKVideoView ijkVideoView;
	private XVideoView xVideoView;
	private TextView sourceInfoText;
	private boolean autoStart;
	private int screenScale;
	private boolean reverseUpDown;
	private OrientationEventListener orientationListener;
	private Runnable seekUpdateRunnable;
	private Runnable hideChannelListRunnable;
	private Runnable dismissChannelListRunnable;
	private int digitInputCount;
	private int digitInputValue;
	private Runnable digitResetRunnable;
	private View settingsView;
	private ChannelListView settingsLeftList;
	private SettingsCategoryAdapter settingsLeftAdapter;
	private PopupWindow settingsPopup;
	private Runnable reconnectRunnable;
	private float touchX;
	private LinearLayout epgLayout;
	private ScrollTextView epgCurrentText;
	private ScrollTextView epgNextText;
	private int bufferTimeout;
	private ArrayList<String> lineUrls;
	private String providerName;
	private AlertDialog updateDialog;
	private PopupWindow channelPopup;
	private MediaController mediaController;
	private VJPlayer vjPlayer;
	private PreparedReceiver preparedReceiver;
	private View channelListRoot;
	private GroupAdapter groupAdapter;
	private ChannelAdapter channelAdapter;
	private ProgramAdapter programAdapter;
	private EzChannelListView groupList;
	private EzChannelListView channelList;
	private EzChannelListView programList;
	private View selectedGroupView;
	private ScrollTextView adText;
	private Timer heartbeatTimer;
	private Timer sourceTimer;
	private TextView settingsTitle;
	private TextView accountText;
	private TextView ispText;
	private Runnable hideAdRunnable;
	private LinearLayout loadingLayout;
	private TextView volumeInfo;
	private TextView loadingText;
	private TextView curEpgLeftText;
	private TextView nextEpgLeftText;
	private boolean touchDown;
	private GestureDetector gestureDetector;
	private AudioManager audioManager;
	private int currentVolume;
	private int maxVolume;
	private TextView digitText;
	private TextView channelNumText;
	private Runnable trafficRunnable;
	private TextView netSpeedTip;
	private Button exitButton;
	private Button settingsButton;
	private PopupWindow exitPopup;
	private View bottomEpg;
	private TextView qqText;
	private TextView versionText;
	private LinearLayout epgInfoLayout;
	private mpc mpcPlayer;
	private String versionString;
	private ServiceConnection serviceConnection;
	private SmoothProgressBar smoothBar;
	private MarqueeTextView channelBarNumber;
	private MarqueeTextView channelBarName;
	private TextView sourceBarText;
	private View loadingView;
	private ImageView circleImage;
	private TextView channelNameLoading;
	private TextView netSpeedLoading;
	private Runnable fetchWeatherRunnable;
	private Runnable sourceInfoHideRunnable;
	private Runnable hideBarRunnable;
	private TextClock clockView;
	private MarqueeTextView weatherText;
	private PopupWindow updatePopup;
	private Runnable updateDialogRunnable;
	private ProgressBar downloadProgress;
	private Button openFolderButton;
	private TextView netSpeedText;
	private MediaPlayer mediaPlayer;
	private TextView adminText;
	private Thread playerThread;
	private Runnable hideVolumeRunnable;
	private ListView settingsRightList;
	private ArrayList<h> settingsItems;
	private SettingsAdapter settingsRightAdapter;
	private ForceTV forceTV;
	TimeshiftSeekListener seekListener;
	private boolean reverseUDByScroll = false;
	private int hideEpgDelay = 3000;
	private int hideWeatherDelay = 7000;
	private boolean allowScreenScroll = true;
	private boolean showClock = true;
	private int replayMode = 0;
	private int channelIndex = 0;
	private int lineIndex = 0;
	private MySettings settingsStore = new MySettings(this);
	private long lastSaveTime = 0L;
	private int replayBufferKb = 0;
	private int replayStallLimit = 10;
	private int tmpTypeIndex = 0;
	private int tmpChannelIndex = 0;
	private int passwordGroup = -1;
	private int selectedChannelIndex = -1;
	private float seekRatio = 0.001F;
	private int eztvOffset = com.setting.Eztv.offset;
	SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
	SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
	SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
	SimpleDateFormat hourMinuteSecondFormat = new SimpleDateFormat("HHmmss");
	SimpleDateFormat fullTimestampFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 重启播放
				try {
					playCurrentUrl();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				playCurrentChannel();
				break;
			case 8:
			// 输入完数字之后移到指定频道
			{
				switchToChannel(digitInputValue);
				break;
			}
			case 11:
			// 缓冲完成，隐藏加载界面并显示底部节目条
			{
				loadingView.setVisibility(View.INVISIBLE);
				FrameLayout.LayoutParams clockParams = (FrameLayout.LayoutParams) clockView
						.getLayoutParams();
				clockParams.topMargin = appContext.getResources()
						.getDimensionPixelSize(R.dimen.px25);
				clockView.setLayoutParams(clockParams);
				if (channelPopup != null && channelPopup.isShowing() == false) {
					if (hideBarRunnable != null) {
						messageHandler.removeCallbacks(hideBarRunnable);
					} else {
						hideBarRunnable = new Runnable() {
							@Override
							public void run() {
								try {
									bottomEpg.setVisibility(View.GONE);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						};
					}
					showBottomBar();
					if (weatherShown == false)
						messageHandler.postDelayed(hideBarRunnable,
								hideEpgDelay);
					else
						messageHandler.postDelayed(hideBarRunnable,
								hideEpgDelay + hideWeatherDelay);
				}
			}
				break;
			case 14:
			// 显示loading界面
			{
				try {
					String sourceName = channelGroups
							.get(typeIndex).channels.get(channelIndex).name
							+ " [线路" + (lineIndex + 1) + "/" + lineUrls.size()
							+ "]";
					channelNameLoading.setText(buildEmojiText(sourceName, false));
				} catch (Exception e) {
					e.printStackTrace();
				}
				loadingView.setVisibility(View.VISIBLE);
				FrameLayout.LayoutParams clockParams = (FrameLayout.LayoutParams) clockView
						.getLayoutParams();
				clockParams.topMargin = appContext.getResources()
						.getDimensionPixelSize(R.dimen.px160);
				clockView.setLayoutParams(clockParams);
			}
				break;
			case 15:
			// 服务器返回地址引用，重新播放
			{
				try {
					streamUrl = msg.obj.toString();
					startPlayerThread();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;
			case 17:
				adText.setVisibility(View.GONE);
				break;
			case 18:
				adText.setVisibility(View.VISIBLE);
				adText.setText(SplashActivity.notice);
				adText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + 5);
				break;
			// 保存当前播放进度
			case 21:
				if (timeshiftEnabled == true) {
					long curPosition = ijkVideoView.getVisibility() == View.VISIBLE
							? (long) ijkVideoView.getCurrentPosition()
							: xVideoView.getCurrentPosition();
					settingsStore.putLong(currentGroupName() + currentChannelName(),
							curPosition);
				}
				break;
			case 25:
				volumeInfo.setVisibility(View.INVISIBLE);
				break;
			case 26:// 关闭时钟，显示点
				clockView.setVisibility(View.INVISIBLE);
				// 关闭定时
				messageHandler.removeMessages(31);
				break;
			case 27:
			// 更新网速显示
			{
				String speed;
				if (netBytesPerSecond < 1024L) {
					speed = "0KB/s";
				} else if (netBytesPerSecond / 1024L > 1024L) {
					speed = netBytesPerSecond / 1024L / 1024L + "MB/s";
				} else {
					speed = netBytesPerSecond / 1024L + "KB/s";
				}
				if (showNetSpeed) {
					netSpeedText.setText(speed);
					netSpeedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					netSpeedText.setVisibility(View.VISIBLE);
				} else {
					netSpeedText.setText(speed);
					netSpeedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					netSpeedText.setVisibility(View.INVISIBLE);
				}
				netSpeedLoading.setText(speed);
				if (lineUrls != null) {
					String lineInfo = speed + "    线路" + (lineIndex + 1) + "/"
							+ lineUrls.size();
				}
			}
				break;
			case 30:
				switchPlayerView();
				break;
			case 31:
				// 每秒刷新时钟显示
				clockView.setVisibility(View.VISIBLE);
				Message p = Message.obtain();
				p.what = 31;
				messageHandler.sendMessageDelayed(p, 1000L);
				break;
			case 34:
				Toast.makeText(getApplicationContext(), "节目列表更新成功！",
						Toast.LENGTH_LONG).show();
				break;
			case 35:
				showSourceUpdate();
				break;
			case 103:
				try {
					streamUrl = new org.json.JSONObject(msg.obj.toString()).optString("hls");
					startPlayerThread();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 151:
				onEpgLoaded(msg.obj.toString());
				break;
			case 152:
				onProgramInfoLoaded(msg.obj.toString());
				break;
			case 153:
				showEpgUnavailable();
				break;
			case 154:
				showWeather();
				break;
			case 155:
				// 重置
				playCurrentChannel();
				break;
			// 下载完成
			case 156:
				hideLoadingView();
				break;
			default:
				break;
			}
		}
	};
	private String currentPlayUrl = "";
	private boolean timeshiftEnabled = false;
	private int heartbeatCount = 0;
	private int defaultTextSize = 20;
	private long netBytesPerSecond = 0L;
	String emojiDir = Environment.getExternalStorageDirectory().getPath() + "/"
			+ SplashActivity.appDir + "/emoji/";
	String downloadDir = Environment.getExternalStorageDirectory().getPath()
			+ "/" + SplashActivity.appDir + "/download/";
	private int textSize = 15;
	private boolean showNetSpeed = true;
	protected int L = 8;
	protected int M = 8;
	protected int N = 0;
	protected int O = 0;
	private boolean useHttpHeaders = false;
	private String[] unusedStrings = new String[0];
	private int[] unusedInts = new int[0];
	private boolean browsingChannelList = false;
	Long lastPressTime = new Date().getTime();
	Long idleMinutes = 0L;
	private boolean weatherShown = false;

	private void loadPreferences() {
		SharedPreferences preferences = getSharedPreferences("live",
				Activity.MODE_PRIVATE);
		typeIndex = preferences.getInt("Typeindex", 1);
		channelIndex = preferences.getInt("curChannel", 0);
		tmpTypeIndex = preferences.getInt("tmpCurType", 1);
		tmpChannelIndex = preferences.getInt("tmpCurIndex", 1);
		decodeMode = preferences.getInt("codemodel", SplashActivity.defaultDecodeMode);
		autoStart = preferences.getBoolean("autoStart", false);
		screenScale = preferences.getInt("screenScale", 0);
		reverseUpDown = preferences.getBoolean("reverseUD", false);
		reverseUDByScroll = preferences.getBoolean("reverseUDByScroll", false);
		hideEpgDelay = preferences.getInt("HideEpgBottomTime", 3000);
		hideWeatherDelay = preferences.getInt("HideWBottomTime", 7000);
		allowScreenScroll = preferences.getBoolean("allowScreenScroll", true);
		showClock = preferences.getBoolean("b_ezclock", true);
		channelListUrl = preferences.getString("ChannelListUrl", channelListUrl);
		replayMode = preferences.getInt("i_ezreplay", 0);
		bufferTimeout = preferences.getInt("bufferTimeOut", SplashActivity.defaultBufferTimeout);
		showNetSpeed = preferences.getBoolean("showNet", true);
		textSize = defaultTextSize;// 设置可以修改的字号
		providerName = settingsStore.getString("prov", SplashActivity.province);
		applyReplayMode();
		SharedPreferences.Editor localEditor = preferences.edit();

		if (autoStart == false) {
			localEditor.putBoolean("Toggle" + 0, true);
			localEditor.commit();
		}
		if (showClock) {
			localEditor.putBoolean("Toggle" + 3, true);
			localEditor.commit();
		}
	}

	private void applyReplayMode() {
		if (replayMode > 0) {
			switch (replayMode) {
			case 1:
				replayBufferKb = 30;
				replayStallLimit = 5;// 超过5秒
				break;
			case 2:
				replayBufferKb = 30;
				replayStallLimit = 10;
				break;
			case 3:
				replayBufferKb = 30;
				replayStallLimit = 15;
				break;
			case 4:
				replayBufferKb = 50;
				replayStallLimit = 5;
				break;
			case 5:
				replayBufferKb = 50;
				replayStallLimit = 10;
				break;
			case 6:
				replayBufferKb = 50;
				replayStallLimit = 15;
				break;
			case 7:
				replayBufferKb = 70;
				replayStallLimit = 5;
				break;
			case 8:
				replayBufferKb = 70;
				replayStallLimit = 10;
				break;
			case 9:
				replayBufferKb = 70;
				replayStallLimit = 15;
				break;
			default:
				break;
			}
		}
	}

	private void clearAllData() {
		settingsPopup.dismiss();
		settingsStore.clear();
		Toast.makeText(getApplicationContext(), "已清空所有数据，请重启软件!",
				Toast.LENGTH_LONG).show();
	}

	private void showUrlInputDialog() {
		final EditText inputServer = new EditText(this);

		try {
			inputServer.setText(channelListUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		inputServer.setSingleLine();
		AlertDialog.Builder builder = new AlertDialog.Builder(
				PlayerActivity.this);

		builder.setTitle("请输入列表网络地址").setView(inputServer);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			boolean isM3U = false;

			@Override
			public void onClick(DialogInterface dialog, int which) {

				String encQr = inputServer.getText().toString();
				if (encQr.length() < 1) {
					channelListUrl = "";
					isM3U = false;
				} else {
					channelListUrl = encQr;
					isM3U = false;
				}
				savePreferences();
				com.solnoro.powerful.b.e.a(encQr,
						new com.solnoro.powerful.b.b_2() {

							@Override
							public void a(Exception e) {
								e.printStackTrace();
							}

							@Override
							public void a(String responseBody) {
								Looper.prepare();
								if (isM3U) {
									int numTotal = com.solnoro.powerful.b.e.c(responseBody);
									Log.v("保存的频道数：", numTotal + "");
									Toast.makeText(appContext,
											"添加了" + numTotal + "个分类",
											Toast.LENGTH_LONG).show();
								} else {
									importChannelText(responseBody, true);
								}
								// 提示显示完后结束本线程的消息循环
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										Looper.myLooper().quit();
									}
								}, 5000L);
								Looper.loop();
							}

						});
				try {
					settingsPopup.dismiss();
				} catch (Exception e) {
				}
			}
		}).show();
	}

	private void showClearDataDialog() {
		TextView textView = new TextView(this);
		textView.setText("清空所有数据?");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(10, 10, 10, 10);
		new AlertDialog.Builder(this).setTitle("系统提示").setView(textView)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				settingsStore.putString("ChannelListUrl", "");
				channelListUrl = "";
				clearAllData();
			}
		}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}

	private void savePreferences() {
		SharedPreferences preferences = getSharedPreferences("live",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor localEditor = preferences.edit();
		localEditor.putInt("Typeindex", typeIndex);
		localEditor.putInt("curChannel", channelIndex);
		localEditor.putInt(currentChannelName(), lineIndex);
		localEditor.putInt("tmpCurType", tmpTypeIndex);
		localEditor.putInt("tmpCurIndex", tmpChannelIndex);
		localEditor.putInt("codemodel", decodeMode);
		localEditor.putBoolean("autoStart", autoStart);
		localEditor.putInt("screenScale", screenScale);
		localEditor.putInt("fontSize", textSize);
		localEditor.putBoolean("reverseUD", reverseUpDown);
		localEditor.putInt("bufferTimeOut", bufferTimeout);
		localEditor.putBoolean("showNet", showNetSpeed);
		localEditor.putString("ChannelListUrl", channelListUrl);
		localEditor.commit();
	}

	private void findBottomEpgViews() {
		bottomEpg = findViewById(R.id.BottomEPG);
		channelBarNumber = (MarqueeTextView) findViewById(R.id.tv_channel_bar_number);
		channelBarName = (MarqueeTextView) findViewById(R.id.tv_channel_bar_name);
		sourceBarText = (TextView) findViewById(R.id.tv_source);
	}

	private void initViews() {
		channelNameText = (ScrollTextView) findViewById(R.id.tv_channelname);
		epgLayout = (LinearLayout) findViewById(R.id.ll_epg);
		epgCurrentText = (ScrollTextView) findViewById(R.id.tv_epgcurrent);
		epgNextText = (ScrollTextView) findViewById(R.id.tv_epgnext);
		curEpgLeftText = (TextView) findViewById(R.id.tv_curepg_left);
		nextEpgLeftText = (TextView) findViewById(R.id.tv_nextepg_left);
		sourceInfoText = (TextView) findViewById(R.id.tv_srcinfo);
		epgInfoLayout = (LinearLayout) findViewById(R.id.ll_epginfo);
		channelNumText = (TextView) findViewById(R.id.tv_channelnum);
		adText = (ScrollTextView) findViewById(R.id.tv_adtext);
		volumeInfo = (TextView) findViewById(R.id.tv_voluminfo);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
		loadingText = (TextView) findViewById(R.id.tv_tiploading);
		netSpeedTip = (TextView) findViewById(R.id.tv_tipnetspeed);
		ijkVideoView = (IJKVideoView) findViewById(R.id.ijkplayer);
		xVideoView = (XVideoView) findViewById(R.id.mplayer);
		digitText = (TextView) findViewById(R.id.tv_shownum);
		netSpeedText = (TextView) findViewById(R.id.tv_netspeedinfo);
		smoothBar = (SmoothProgressBar) findViewById(R.id.pb_loading);
		ijkVideoView.setOnPreparedListener(this);
		ijkVideoView.setOnErrorListener(this);
		ijkVideoView.setOnInfoListener(this);
		ijkVideoView.setOnCompletionListener(this);
		xVideoView.setOnPreparedListener(this);
		xVideoView.setOnErrorListener(this);
		xVideoView.setOnInfoListener(this);
		xVideoView.setOnCompletionListener(this);
		loadingText.setText(SplashActivity.loadingText);
		gestureDetector = new GestureDetector(this, this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		loadingLayout.setVisibility(View.GONE);
		loadingView = findViewById(R.id.ez_loading);
		circleImage = (ImageView) findViewById(R.id.ez_iv_circle_bg);
		netSpeedLoading = (TextView) findViewById(R.id.ez_tv_tipnetspeed);
		channelNameLoading = (TextView) findViewById(R.id.ez_tv_channel_name);
		RotateAnimation animation = new RotateAnimation(0.0F, 360.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		animation.setDuration(1000L);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		circleImage.startAnimation(animation);
		weatherText = (MarqueeTextView) findViewById(R.id.ez_weather_txt);
		channelPopup = new PopupWindow(channelListRoot,
				ViewGroup.LayoutParams.WRAP_CONTENT, screenHeight());
		channelPopup.setWindowLayoutType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
		getLayoutInflater().inflate(R.layout.custom_top_content_view_rect, null);
		progressBar = (IndicatorSeekBar) findViewById(R.id.ez_progressbar);
		controlBar = (LinearLayout) findViewById(R.id.bar_layout_ez);
		controlBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ijkVideoView.getVisibility() == View.VISIBLE) {
					if (ijkVideoView.isPlaying()) {
						ijkVideoView.pause();
					} else {
						ijkVideoView.start();
					}
				}
			}
		});
		noticeText = (TextView) findViewById(R.id.ez_p_notice);
		noticeText.setText("时移日期:" + chineseDateFormat.format(new Date())
				+ "(今日)\n\n提示:上下切换日期 点击暂停");
		timeshiftDate = new Date();
		updateSeekMaxToday();
		File emojiFolder = new File(emojiDir);
		if (!emojiFolder.exists()) {
			emojiFolder.mkdirs();
		}
	}

	private void showSettingsPanel() {
		settingsView = getLayoutInflater().inflate(R.layout.setting, null);

		settingsLeftList = (ChannelListView) settingsView
				.findViewById(R.id.lv_setting_left);
		buildSettingsLists(0);
		settingsLeftList.requestFocus();

		SettingsCategoryAdapter.textSize = textSize;
		settingsLeftAdapter = new SettingsCategoryAdapter(this,
				settingsItems, 0);
		settingsLeftList.selected = 0;
		settingsLeftList.setAdapter(settingsLeftAdapter);
		settingsLeftList.setSelection(0);

		settingsTitle = (TextView) settingsView.findViewById(R.id.tv_setting);
		settingsTitle.setText("通用设置");
		settingsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + 3);
		settingsTitle.setVisibility(View.GONE);

		settingsRightList
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View convertView, int position_right, long id) {

						if (hideSettingsRunnable != null) {
							messageHandler.removeCallbacks(hideSettingsRunnable);
							messageHandler.postDelayed(hideSettingsRunnable,
									10000);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		settingsLeftList
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					// 当选择item的时候，就引发这个事件操作
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View convertView, int position_left, long id) {

						buildSettingsLists(position_left);
						N = position_left;
						settingsLeftAdapter.setCurrent(position_left);
						settingsLeftList.select(position_left, 0);
						if (hideSettingsRunnable != null) {
							messageHandler.removeCallbacks(hideSettingsRunnable);
							messageHandler.postDelayed(hideSettingsRunnable,
									10000);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		settingsLeftList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position_left, long id) {
						buildSettingsLists(position_left);
						settingsLeftAdapter.setCurrent(position_left);
						settingsLeftList.select(position_left, 0);
						if (hideSettingsRunnable != null) {
							messageHandler.removeCallbacks(hideSettingsRunnable);
							messageHandler.postDelayed(hideSettingsRunnable,
									10000);
						}
					}
				});

		settingsRowHeight = screenHeight() / 12
				- settingsLeftList.getDividerHeight();

		settingsPopup = new PopupWindow(settingsView, screenWidth() / 2,
				screenWidth() * 45 / 100);
		settingsPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		settingsPopup.setFocusable(true);
		settingsPopup.setOutsideTouchable(true);
		settingsPopup.update();
		settingsPopup.showAtLocation(ijkVideoView, Gravity.CENTER, 0, 0);
		if (hideSettingsRunnable != null)
			messageHandler.removeCallbacks(hideSettingsRunnable);
		else
			hideSettingsRunnable = new Runnable() {

				@Override
				public void run() {
					try {
						settingsPopup.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
		messageHandler.postDelayed(hideSettingsRunnable, 10000);
	}

	private void showHideTimeDialog() {
		final EditText inputServer = new EditText(this);
		int epg_delay = 3;
		int w_delay = 7;
		try {
			epg_delay = hideEpgDelay / 1000;
		} catch (Exception e) {
		}
		try {
			w_delay = hideWeatherDelay / 1000;
		} catch (Exception e) {
		}
		try {
			inputServer.setText(epg_delay + "," + w_delay);
		} catch (Exception e) {
			inputServer.setText("3");
		}

		inputServer.setSingleLine();
		AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this);
		builder.setTitle("换台底部台标显示秒数和天气加长秒数(逗号隔开)").setView(inputServer);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int delay = 3;
				int w_delay = 7;
				try {
					String content = inputServer.getText().toString();
					String[] parts = content.split(",");
					delay = Integer.parseInt(parts[0]);
					try {
						w_delay = Integer.parseInt(parts[1]);
					} catch (Exception e) {
					}
					Toast.makeText(getApplicationContext(),
							"停留时间设置成了" + delay + "秒!天气额外" + w_delay + "秒！",
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							"输入错误停留时间设置成了" + delay + "秒!天气额外" + w_delay + "秒！",
							Toast.LENGTH_SHORT).show();
				}
				hideEpgDelay = delay * 1000;
				hideWeatherDelay = w_delay * 1000;
				settingsStore.putInt("HideEpgBottomTime", hideEpgDelay);
				settingsStore.putInt("HideWBottomTime", hideWeatherDelay);
			}
		}).show();
		inputServer.requestFocus();
	}

	private void showPasswordDialog() {
		messageHandler.removeCallbacks(hideChannelListRunnable);
		final EditText inputServer = new EditText(this);
		inputServer.setSingleLine();
		AlertDialog.Builder builder = new AlertDialog.Builder(
				PlayerActivity.this);
		builder.setTitle("请输入密码").setView(inputServer);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String password = inputServer.getText().toString();
				if (passwordGroup < 0)
					passwordGroup = currentGroupType;
				if (password.equals(channelGroups.get(passwordGroup).password)) {
					channelGroups.get(passwordGroup).unlocked = true;
					refreshChannelList(passwordGroup);
					browsingChannelList = false;
				} else
					Toast.makeText(getApplicationContext(), "密码错误!",
							Toast.LENGTH_SHORT).show();
				messageHandler.postDelayed(hideChannelListRunnable, 10000);
			}
		}).show();
		inputServer.requestFocus();
	}

	private void showChannelListPanel() {
		passwordGroup = -1;
		selectedChannelIndex = -1;
		browsingChannelList = true;
		currentGroupType = typeIndex;
		channelListRoot = getLayoutInflater().inflate(
				R.layout.fragment_channel_list, null);
		groupList = (EzChannelListView) channelListRoot
				.findViewById(R.id.vg_classification);
		channelList = (EzChannelListView) channelListRoot
				.findViewById(R.id.vg_channel_name);
		programList = (EzChannelListView) channelListRoot
				.findViewById(R.id.vg_epg);

		if (tmpTypeIndex != 0) {
			groupAdapter = new GroupAdapter(this, channelGroups,
					tmpTypeIndex);
			groupAdapter.setCurrent(tmpTypeIndex);
		} else {
			groupAdapter = new GroupAdapter(this, channelGroups,
					typeIndex);
			groupAdapter.setCurrent(typeIndex);
		}

		groupList.current = typeIndex;
		groupList.setAdapter(groupAdapter);
		if (tmpTypeIndex != 0)
			groupList.setSelectedPosition(tmpTypeIndex);
		else
			groupList.setSelectedPosition(typeIndex);
		channelListRoot.findViewById(R.id.iv_arrow).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showEpgArrow();
						loadChannelPrograms();
					}
				});

		if (channelGroups.size() > currentGroupType) {
			if (!channelGroups.get(currentGroupType).unlocked
					&& !channelGroups.get(currentGroupType).password.isEmpty()) {
				if (channelAdapter != null) {
					channelAdapter.lock();
				}
				refreshChannelList(currentGroupType);
			} else {
				refreshChannelList(currentGroupType);
			}
		}
		if (channelIndex >= 0)
			channelList.requestFocus();

		groupAdapter.setListener(new GroupListener() {
			@Override
			public void onClick(View view, int position) {
				onChannelListClosed();
			}

			@Override
			public void onFocus(View convertView, boolean hasFocus,
					int adapterPosition) {
				typeIndex = adapterPosition;
				if (browsingChannelList)
					browsingChannelList = false;
				try {
					if (typeIndex == adapterPosition) {
					}
					if (hasFocus) {
						passwordGroup = adapterPosition;
						((TextView) convertView
								.findViewById(R.id.tv_classification))
								.setTextColor(appContext.getResources()
										.getColorStateList(R.color.lightwhite));
						selectedGroupView = convertView;
						showEpgArrow();
						setEpgArrowVisible(true);
						clearEpgList();
						currentGroupType = adapterPosition;
						groupList.current = adapterPosition;
						groupAdapter.setCurrent(adapterPosition);
						if (!channelGroups.get(adapterPosition).password.isEmpty()
								&& !channelGroups.get(adapterPosition).unlocked) {
							refreshChannelList(adapterPosition);
							browsingChannelList = false;
						} else {
							refreshChannelList(adapterPosition);
							browsingChannelList = false;
						}
					} else {
						((TextView) convertView
								.findViewById(R.id.tv_classification))
								.setTextColor(appContext.getResources()
										.getColorStateList(R.color.epg));
					}
				} catch (Exception e) {
				}
				scheduleChannelListHide(10000);
			}

			@Override
			public boolean onKey(View convertView, int position, KeyEvent event,
					GroupAdapter.ViewHolder viewHolder) {
				boolean handled = true;
				if (event.getAction() != KeyEvent.ACTION_UP) {
					switch (event.getKeyCode()) {
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						if (tmpTypeIndex != typeIndex) {
							try {
								channelList.setSelectedPosition(0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
					case KeyEvent.KEYCODE_DPAD_CENTER:
						onChannelListClosed();
						break;
					case KeyEvent.KEYCODE_ENTER:
						onChannelListClosed();
						break;
					default:
						break;
					}
					handled = false;
				}
				return handled;
			}
		});
		channelList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				scheduleChannelListHide(10000);
				return false;
			}
		});
		groupList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				scheduleChannelListHide(10000);
				return false;
			}
		});
		channelListRoot.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.ez_fade_in));
		channelPopup = new PopupWindow(channelListRoot,
				ViewGroup.LayoutParams.WRAP_CONTENT, screenHeight());
		channelPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		channelPopup.setFocusable(true);
		channelPopup.setOutsideTouchable(true);
		channelPopup.update();
		channelPopup.showAtLocation(ijkVideoView, Gravity.START
				| Gravity.CENTER_VERTICAL, 0, 0);

		if (hideChannelListRunnable != null)
			messageHandler.removeCallbacks(hideChannelListRunnable);
		else
			hideChannelListRunnable = new Runnable() {

				@Override
				public void run() {
					if (updateDialog != null)
						updateDialog.dismiss();
					channelPopup.dismiss();
				}
			};
		if (dismissChannelListRunnable != null)
			messageHandler.removeCallbacks(dismissChannelListRunnable);
		else
			dismissChannelListRunnable = new Runnable() {

				@Override
				public void run() {
					channelPopup.dismiss();
				}
			};
		messageHandler.postDelayed(hideChannelListRunnable, 10000);
		if (showClock)
			sendEmptyMessageWhat(31);
		channelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (showClock)
					sendEmptyMessageWhat(26);
			}
		});
	}

	private void onChannelListClosed() {
		if (currentGroupType == 0) {
		}
	}

	private int screenHeight() {
		Display display = getWindowManager().getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		return point.y;
	}

	private int screenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay()
				.getMetrics(metrics);

		return metrics.widthPixels;
	}

	private void showExitDialog() {
		View exitMenuView = getLayoutInflater()
				.inflate(R.layout.exit_dialog, null);// 菜单对应的View
		accountText = (TextView) exitMenuView.findViewById(R.id.tv_userinfo);
		ispText = (TextView) exitMenuView.findViewById(R.id.tv_isp);
		qqText = (TextView) exitMenuView.findViewById(R.id.tv_qqinfo);
		versionText = (TextView) exitMenuView.findViewById(R.id.tv_versioninfo);
		exitButton = (Button) exitMenuView.findViewById(R.id.btn_exit);
		settingsButton = (Button) exitMenuView.findViewById(R.id.btn_setting);
		ViewGroup.LayoutParams params = exitButton.getLayoutParams();
		params.height = screenHeight() / 10;
		exitButton.setLayoutParams(params);
		settingsButton.setLayoutParams(params);
		exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 12 / 10);
		settingsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 12 / 10);
		String days = SplashActivity.e + "";
		if (SplashActivity.H == 999)
			days = "永不到期";
		accountText.setText("账号：" + SplashActivity.x + "\n到期天数："
				+ days + "\n当前套餐：" + SplashActivity.c_3 + "\n");
		accountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		accountText.setTextColor(Color.rgb(0, 166, 255));
		ispText.setText(SplashActivity.p);
		ispText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		ispText.setTextColor(Color.rgb(0, 166, 255));
		qqText.setText(SplashActivity.j);
		qqText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		qqText.setTextColor(Color.WHITE);
		if (SplashActivity.H == 5)
			accountText.setVisibility(View.GONE);
		adminText = (TextView) exitMenuView.findViewById(R.id.tv_webadmin);
		adminText.setText("本机：" + com.solnoro.powerful.b.e.a() + ":12315");
		adminText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 8 / 10);
		versionString = "ver：" + SplashActivity.version;
		versionText.setText(versionString);
		versionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 8 / 10);
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				System.exit(0);
			}
		});
		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSettingsPanel();
				exitPopup.dismiss();
			}
		});
		exitButton.requestFocus();
		exitPopup = new PopupWindow(exitMenuView, screenWidth() * 3 / 5,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		exitPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		exitPopup.setFocusable(true);
		exitPopup.setOutsideTouchable(true);
		exitPopup.update();
		exitPopup.showAtLocation(ijkVideoView, Gravity.CENTER, 0, 0);
	}

	private void previousLine() {
		if (lineUrls.size() == 1)
			return;
		if (lineIndex > 0)
			lineIndex--;
		else
			lineIndex = lineUrls.size() - 1;
		try {
			playCurrentUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void nextLine() {
		if (lineUrls.size() == 1)
			return;
		if (lineIndex < lineUrls.size() - 1)
			lineIndex++;
		else
			lineIndex = 0;
		try {
			playCurrentUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void previousProgram() {
		// 时移条显示时切换时移日期，否则切换频道
		try {
			if (controlBar.getVisibility() == View.VISIBLE) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(timeshiftDate);
				cal.add(Calendar.DATE, -1);
				String date = "";
				if (cal.get(Calendar.DATE) == dayOfMonthOffset(new Date(), 0)) {
					date = "(今天)";
				} else {
					progressBar.setMax(86400.0F);
				}
				if (cal.get(Calendar.DATE) == dayOfMonthOffset(new Date(), -1)) {
					date = "(昨天)";
				}
				if (cal.get(Calendar.DATE) == dayOfMonthOffset(new Date(), -2)) {
					date = "(前天)";
				}
				timeshiftDate = cal.getTime();
				noticeText.setText("时移日期:"
						+ chineseDateFormat.format(timeshiftDate) + date
						+ "\n\n提示:上下切换日期 点击暂停");
			} else {
				if (channelIndex > 0)
					channelIndex--;
				else
					channelIndex = channelGroups.get(typeIndex).channels.size() - 1;
				selectedChannelIndex = channelIndex;
				playCurrentChannel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void nextProgram() {
		// 时移条显示时切换时移日期，否则切换频道
		try {
			if (controlBar.getVisibility() == View.VISIBLE) {

				Calendar cal = Calendar.getInstance();
				cal.setTime(timeshiftDate);
				cal.add(Calendar.DATE, 1);
				String date = "";
				if (cal.get(Calendar.DATE) == dayOfMonthOffset(new Date(), 0)) {
					date = "(今天)";
					updateSeekMaxToday();
				}
				if (cal.get(Calendar.DATE) == dayOfMonthOffset(new Date(), -1)) {
					date = "(昨天)";
				}
				if (cal.get(Calendar.DATE) == dayOfMonthOffset(new Date(), -2)) {
					date = "(前天)";
				}
				if (cal.get(Calendar.DATE) == dayOfMonthOffset(new Date(), 1)) {
					updateSeekMaxToday();
					Long per_lastPressTime = lastPressTime;
					Long crut_lastPressTime = new Date().getTime();
					idleMinutes = (crut_lastPressTime - per_lastPressTime) / 60L;
					if (idleMinutes >= 30L) {
						Toast.makeText(getApplicationContext(), "还没播出噢！再按一次回到直播。",
								Toast.LENGTH_SHORT).show();
					} else {
						playseekTime = "";
						sendEmptyMessageWhat(3);
					}
					lastPressTime = crut_lastPressTime;
				} else {
					timeshiftDate = cal.getTime();
					noticeText.setText("时移日期:"
							+ chineseDateFormat.format(timeshiftDate) + date
							+ "\n\n提示:上下切换日期 点击暂停");
				}

			} else {
				if (channelIndex < channelGroups.get(typeIndex).channels.size() - 1)
					channelIndex++;
				else
					channelIndex = 0;
				selectedChannelIndex = channelIndex;
				playCurrentChannel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showWeather() {
		try {
			JSONObject content = weatherJson.getJSONObject("content");
			JSONArray weekJson = content.getJSONArray("data");
			JSONObject today = weekJson.getJSONObject(0);
			JSONObject tomorrow = weekJson.getJSONObject(1);

			String today_wea = "今天" + content.getString("city") + ":"
					+ today.getString("wea") + " 温度 " + "当前:"
					+ today.getString("tem") + "，白天:" + today.getString("tem1") + "，晚上"
					+ today.getString("tem2") + "。 " + today.getString("air_tips");
			String tomorrow_wea = "明天" + content.getString("city") + ":"
					+ tomorrow.getString("wea") + " 早:" + tomorrow.getString("tem1") + ",晚"
					+ tomorrow.getString("tem2") + "。";
			weatherShown = true;

			((TextView) findViewById(R.id.tv_current_program_name))
					.setText(today_wea);
			((TextView) findViewById(R.id.tv_current_program_time))
					.setText("小猪天气");
			((TextView) findViewById(R.id.tv_next_program_name))
					.setText(tomorrow_wea);
			((TextView) findViewById(R.id.tv_next_program_time))
					.setText("小猪天气");
		} catch (Exception e) {
			e.printStackTrace();
			weatherShown = false;
		}
	}

	private void showEpgError() {
		Message msg = Message.obtain();
		msg.what = 154;
		messageHandler.sendMessage(msg);
	}

	private void scheduleEpgFetch() {
		final String finalUrl = buildStreamRequestUrl();
		try {
			if (PlayerActivity.isWebUrl(finalUrl) == true) {
				com.solnoro.powerful.b.e.a(finalUrl,
						new com.solnoro.powerful.b.b_2() {

							@Override
							public void a(Exception e) {
								Message msg = Message.obtain();
								msg.what = 152;
								msg.obj = "";
								messageHandler.sendMessage(msg);
							}

							@Override
							public void a(String responseBody) {
								try {
									JSONObject json = JSONObject
											.parseObject(responseBody);
									Integer status = json.getInteger("code");
									if (status == 200) {
										Message msg = Message.obtain();
										msg.what = 152;
										msg.obj = responseBody;
										messageHandler.sendMessage(msg);
									} else {
										Message msg = Message.obtain();
										msg.what = 152;
										msg.obj = "";
										messageHandler.sendMessage(msg);
									}
								} catch (Exception e) {
									Message msg = Message.obtain();
									msg.what = 152;
									msg.obj = "";
									messageHandler.sendMessage(msg);
								}
							}
						});
			} else {
				Message msg = Message.obtain();
				msg.what = 152;
				msg.obj = "";
				messageHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = Message.obtain();
			msg.what = 152;
			msg.obj = "";
			messageHandler.sendMessage(msg);
		}
	}

	private void showBottomBar() {
		if (fetchWeatherRunnable != null) {
			messageHandler.removeCallbacks(fetchWeatherRunnable);
		} else {
			fetchWeatherRunnable = new Runnable() {
				@Override
				public void run() {
					scheduleEpgFetch();
				}
			};
		}
		messageHandler.postDelayed(fetchWeatherRunnable, 200); // 启动下次定时

		((TextView) findViewById(R.id.tv_current_program_name)).setText("");
		((TextView) findViewById(R.id.tv_current_program_time)).setText("00:00");
		((TextView) findViewById(R.id.tv_next_program_name)).setText("");
		((TextView) findViewById(R.id.tv_next_program_time)).setText("00:00");
		try {
			channelBarNumber.setText(""
					+ channelGroups.get(typeIndex).channels
							.get(channelIndex).number);
			channelBarName.setText(buildEmojiText(
					channelGroups.get(typeIndex).channels
							.get(channelIndex).name, true));
			sourceBarText.setText("线路" + (lineIndex + 1) + "/" + lineUrls.size());
			bottomEpg.setFocusable(false);
		} catch (Exception e) {
		}

		try {
			bottomEpg.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String buildStreamRequestUrl() {
		String epgUrl = settingsStore.getString("EpgUrl", "\u0003http://203.0.113.10:2888/");
		String ret = epgUrl;
		try {
			if (browsingChannelList)
				ret = epgUrl.replace("{频道名}",
						channelGroups.get(typeIndex).channels
								.get(channelIndex).name.replaceAll(
								"\\[emoji:(.*)\\]", ""));
			else if (passwordGroup == -1)
				ret = epgUrl.replace("{频道名}",
						channelGroups.get(typeIndex).channels
								.get(channelIndex).name.replaceAll(
								"\\[emoji:(.*)\\]", ""));
			else
				ret = epgUrl.replace("{频道名}",
						channelGroups
								.get(passwordGroup).channels.get(selectedChannelIndex).name
								.replaceAll("\\[emoji:(.*)\\]", ""));
		} catch (Exception e) {
		}
		try {
			if (ret.length() < 5)
			// 万一没组装好
			{
				if (browsingChannelList)
					ret = epgUrl
							+ channelGroups.get(typeIndex).channels.get(channelIndex).name
									.replaceAll("\\[emoji:(.*)\\]", "");
				else if (passwordGroup == -1)
					ret = epgUrl
							+ channelGroups.get(typeIndex).channels.get(channelIndex).name
									.replaceAll("\\[emoji:(.*)\\]", "");
				else
					ret = epgUrl
							+ channelGroups.get(passwordGroup).channels
									.get(selectedChannelIndex).name.replaceAll(
									"\\[emoji:(.*)\\]", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	private void showEpgUnavailable() {
		showEpgDescription("木得EPG", false);
	}

	public static int dayOfMonth(Date cDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(cDate);

		return cal.get(Calendar.DATE);
	}

	private int dayOfMonthOffset(Date cDate, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(cDate);
		cal.add(Calendar.DATE, days);
		return cal.get(Calendar.DATE);
	}

	public static IndicatorSeekBar progressBarGetter() {
		return (progressBar);
	}

	private String buildLocalProxyUrl(String fromUrl, String portNumber) {
		Uri uri = Uri.parse(fromUrl);
		StringBuilder b = new StringBuilder();
		b.append("http://127.0.0.1:");
		b.append(portNumber);
		String url = b.toString() + "/" + uri.getLastPathSegment();
		b.append("/cmd.xml?cmd=switch_chan&server=");
		b.append(uri.getHost());
		b.append(":");
		b.append(uri.getPort());
		b.append("&id=");
		String lastPathSegment = uri.getLastPathSegment();
		int dotIndex = lastPathSegment.indexOf(".");
		if (dotIndex != -1) {
			b.append(lastPathSegment.substring(0, dotIndex));
		} else {
			b.append(lastPathSegment);
			url = url + ".ts";
		}
		if (uri.getQuery() != null) {
			b.append("&" + uri.getQuery());
		}

		Http.send(b.toString());
		return url;
	}

	private void updateSeekProgress(float progress) {
		seekAccumulator += 1.0F;
		if (seekAccumulator > 100.0F) {
			seekRatio = 0.005F;
		}
		seekingProgrammatically = true;
		progressBar.setProgress(progress);
		seekingProgrammatically = false;
		if (seekUpdateRunnable == null)
			seekUpdateRunnable = new Runnable() {
				@Override
				public void run() {

					String line = dayFormat.format(timeshiftDate)
							+ formatSeconds(progressBar.getProgress());

					playseekTime = line + "-"
							+ fullTimestampFormat.format(new Date());

					sendEmptyMessageWhat(3);

					seekRatio = 0.001F;
					seekAccumulator = 0.0F;
				}
			};
		else
			messageHandler.removeCallbacks(seekUpdateRunnable);
		messageHandler.postDelayed(seekUpdateRunnable, 1000L);
	}

	private void addFavoriteChannel(int group, int channel) {
		favorites.add(new Favorite(group, channel));
		channelGroups.get(0).channels
				.add(channelGroups.get(group).channels
						.get(channel));
		favorites.save(this);
	}

	private void sendMessageWhat(int what, String obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		messageHandler.sendMessage(msg);
	}

	private void scheduleSourceInfoHide(long delay) {
		if (sourceInfoHideRunnable != null)
			messageHandler.removeCallbacks(sourceInfoHideRunnable);
		else
			sourceInfoHideRunnable = new Runnable() {
				@Override
				public void run() {
					sendEmptyMessageWhat(11);
				}
			};
		messageHandler.postDelayed(sourceInfoHideRunnable, delay);
	}

	public static void setControlBarVisible(boolean visible) {
		if (visible)
			controlBar.setVisibility(View.VISIBLE);
		else
			controlBar.setVisibility(View.INVISIBLE);
	}

	public static void startActivityMain(Object... params) {
		favorites = new Favorites(appContext);
		channelGroups = new ChannelGroups(appContext);
		channelGroups.reset();
		if (params.length > 0 && (Boolean) params[0]) {
			loadDefaultChannels();
		}
		channelGroups.addFavorites(favorites);
	}

	public static boolean isWebUrl(String urls) {
		Pattern pattern = Patterns.WEB_URL;
		if (pattern.matcher(urls).matches()) {
			return true;
		}
		return false;
	}

	private void updateSeekMaxToday() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int seconds = cal.get(Calendar.SECOND) + (hour * 3600 + minute * 60);
		progressBar.setMax(seconds);
	}

	private void removeFavoriteChannel(int group, int channel) {
		if (channelGroups.get(currentGroupType).name
				.equals("我的收藏"))
			favorites.remove(channel);
		else
			favorites.remove(group, channel);

		channelGroups.get(0).channels
				.remove(channelGroups.get(group).channels
						.get(channel));
		favorites.save(this);
	}

	private void openApkFile(String filePath) {
		File file = new File(filePath);
		if (file != null && file.exists()) {
			// 跳转到文件浏览窗
			Intent viewIntent = new Intent("android.intent.action.GET_CONTENT");
			viewIntent.addCategory(Intent.CATEGORY_DEFAULT);// 设置intent的Category属性
			viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			viewIntent.setDataAndType(Uri.fromFile(file), "*/*");// 设置intent的data和Type属性
			try {
				startActivity(viewIntent);
			} catch (ActivityNotFoundException e) {
				// 防止没有找到matching activity崩溃
				e.printStackTrace();
			}
		}
	}

	private static void importChannelText(String responseBody,
			boolean isUserInput) {
		if (isUserInput == true)
			startActivityMain(false);
		int catNum = 0;
		int streamNum = 0;
		String[] classes = responseBody.split("\\$c_start");
		int startNumber = 0;
		for (int i = 0; i < channelGroups.size(); i++) {
			try {
				startNumber = channelGroups.get(i).channels
						.get(channelGroups.get(i).channels
								.size() - 1).number + 1;
			} catch (Exception e) {
			}
		}
		if (startNumber < 1)
			startNumber = 1;
		for (int i = 0; i < classes.length; i++) {
			try {
				ChannelGroup group = new ChannelGroup();
				String[] data = classes[i].split("\\$c_end");
				group.name = data[0];
				String[] channels = data[1].split("\n");
				for (int j = 0; j < channels.length; j++) {
					try {
						String[] cinfos = channels[j].split(",");
						Channel channel = new Channel();
						String name = cinfos[0];
						String links = cinfos[1].trim();
						ArrayList<String> urls = new ArrayList<String>();
						if (links.contains("#")) {
							String[] urlSet = links.split("#");
							for (String url : urlSet) {
								urls.add(url);
							}
						} else {
							urls.add(links);
						}
						channel.number = startNumber;
						channel.name = name;
						channel.urls = urls;
						group.channels.add(channel);
						startNumber++;
						streamNum++;
					} catch (Exception innerEx) {
						innerEx.printStackTrace();
					}
				}
				channelGroups.add(group);
				catNum++;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if (isUserInput == true)
			Toast.makeText(appContext,
					"添加了" + catNum + "个分类,包括了节目数：" + streamNum,
					Toast.LENGTH_LONG).show();
	}

	private SpannableString buildEmojiText(String name, boolean isLong) {
		SpannableString sb = new SpannableString(name);
		SpannableString span = new SpannableString(name);
		ImageSpan[] imageSpans = new ImageSpan[20];
		int count = 0;
		try {
			int pos = 0;
			while (name.indexOf("[emoji:", pos) >= 0) {
				int start = name.indexOf("[emoji:", pos);
				pos = name.indexOf("]", pos) + 1;
				int end = pos;
				String icon = name.substring(start + "[emoji:".length(),
						end - 1);// 去掉表情图标外的文字
				Bitmap bitmap = BitmapFactory.decodeFile(emojiDir + icon
						+ ".png");
				Drawable drawable = new BitmapDrawable(bitmap);
				if (!isLong)
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2,
							channelNameLoading.getLineHeight());
				else
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 4
							/ 5,
							channelBarName.getLineHeight()); // 按文字大小计算显示的大小
				imageSpans[count] = new ImageSpan(drawable);
				span.setSpan(imageSpans[count], start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				count++;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			span = sb;
		}
		return span;
	}

	private String decodeEztvUrl(String url) {
		if (url.toLowerCase().startsWith("eztv")) {

			try {
				url = url.replaceAll("eztv://", "");
				url = new String(Base64.decode(url, Base64.DEFAULT), "UTF-8");
				url = url.replaceAll("eztv://", "");
				url = url.substring(eztvOffset);
				url = url.replaceAll("A9SZzkKb5bJKldYrCBa3", "");
				String findString = url.substring(url.length() - (eztvOffset
						+ 3), url.length() - 3);
				url = url.replace(findString, "");
				url = new String(Base64.decode(url, Base64.DEFAULT), "UTF-8");
			} catch (Exception e) {
			}
		}
		return url;
	}

	private void scheduleChannelSwitch(int delay) {
		if (reconnectRunnable != null)
			messageHandler.removeCallbacks(reconnectRunnable);
		else
			reconnectRunnable = new Runnable() {
				@Override
				public void run() {
					if (!timeshiftEnabled && lineUrls.size() != 1)
						nextLine();
					else
						nextProgram();
				}
			};
		messageHandler.postDelayed(reconnectRunnable, delay);
	}

	private void setScreenScale(int scale) {
		if (ijkVideoView.getVisibility() == View.VISIBLE) {
			ijkVideoView.setScreenScale(scale);
			ijkVideoView.setVideoHeight(screenHeight());
		} else {
			xVideoView.setScreenScale(scale, mediaPlayer);
		}
	}

	private void reloadPlayback(String from) {
		try {
			playCurrentUrl();
		} catch (Exception e1) {
		}
	}

	private void buildSettingsLists(final int position) {
		h settings = new h("线路切换");
		h settings_2 = new h("解码模式");
		settings_2.b.add("智能解码");
		settings_2.b.add("IJK硬解");
		settings_2.b.add("原生解码");
		h settings_3 = new h("屏幕比例");
		settings_3.b.add("全屏");
		settings_3.b.add("原始");
		settings_3.b.add("4：3");
		settings_3.b.add("16：9");
		h settings_7 = new h("省份选择");
		settings_7.b.addAll(SplashActivity.provinces);

		h settings_8 = new h("超时跳转");
		settings_8.b.add("5秒");
		settings_8.b.add("10秒");
		settings_8.b.add("15秒");
		settings_8.b.add("20秒");
		settings_8.b.add("25秒");
		settings_8.b.add("30秒");
		h settings_9 = new h("应用设置");
		settings_9.b.add("开机自启");
		settings_9.b.add("显示网速");
		settings_9.b.add("屏幕旋转");
		settings_9.b.add("时钟长显");
		settings_9.b.add("换台反转");
		settings_9.b.add("台号时长");
		h settings_6 = new h("后台数据");
		settings_6.b.add("更新节目列表");
		settings_6.b.add("清空所有数据");
		settings_6.b.add("同步云端列表");
		settings_6.b.add("授权账号切换");
		settings_6.b.add("查看地址");
		settings_6.b.add("打开后台");
		h settings_10 = new h("屏蔽分类");
		h settings_5 = new h("断流控制");
		settings_5.b.add("关闭断流重载");
		settings_5.b.add("30k以下5秒");
		settings_5.b.add("30k以下10秒");
		settings_5.b.add("30k以下15秒");
		settings_5.b.add("50k以下5秒");
		settings_5.b.add("50k以下10秒");
		settings_5.b.add("50k以下15秒");
		settings_5.b.add("70k以下5秒");
		settings_5.b.add("70k以下10秒");
		settings_5.b.add("70k以下15秒");

		settings_10.b.addAll(ChannelGroups.names);
		try {
			for (int lineNumber = 0; lineNumber < lineUrls.size(); lineNumber++) {
				settings.b.add("线路" + (lineNumber + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		settingsItems = new ArrayList<h>(20);
		settingsItems.add(settings);
		settingsItems.add(settings_2);
		settingsItems.add(settings_5);
		settingsItems.add(settings_3);
		settingsItems.add(settings_7);
		settingsItems.add(settings_8);
		settingsItems.add(settings_9);
		settingsItems.add(settings_10);
		settingsItems.add(settings_6);

		ArrayList<String> allSettings = settingsItems.get(position).b;
		settingsRightList = (ListView) settingsView
				.findViewById(R.id.lv_setting_right);
		SettingsAdapter.textSize = textSize;
		settingsRightAdapter = new SettingsAdapter(this, allSettings, 0);
		settingsRightList.setAdapter(settingsRightAdapter);

		switch (position) {
		case 0:
			settingsRightAdapter.setCurrent(lineIndex);
			break;
		case 1:
			settingsRightAdapter.setCurrent(decodeMode);
			break;
		case 2:
			settingsRightAdapter.setCurrent(replayMode);
			break;
		case 3:
			settingsRightAdapter.setCurrent(screenScale);
			break;
		case 4:
			settingsRightAdapter.setCurrent(settingsItems.get(position).b
					.indexOf(providerName));
			break;
		case 5:
			settingsRightAdapter.setCurrent(bufferTimeout / 5000 - 1);
			break;
		case 6:
			settingsRightAdapter.setCurrent(10);
			break;
		default:
			break;
		}

		settingsRightList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position_right, long id) {
						switch (position) {
						case 0:
							if (lineUrls.size() != 1) {
								if (position_right < lineUrls.size()
										|| position_right > 0)
									lineIndex = position_right;
								settingsPopup.dismiss();
								try {
									playCurrentUrl();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							break;
						case 1:
							decodeMode = position_right;
							switchPlayerView();
							settingsStore.putInt("codemodel", decodeMode);
							settingsRightAdapter.setCurrent(decodeMode);
							break;
						case 2:
							replayMode = position_right;
							switch (replayMode) {
							case 1:
								replayBufferKb = 30;
								replayStallLimit = 5;// 超过5秒
								break;
							case 2:
								replayBufferKb = 30;
								replayStallLimit = 10;
								break;
							case 3:
								replayBufferKb = 30;
								replayStallLimit = 15;
								break;
							case 4:
								replayBufferKb = 50;
								replayStallLimit = 5;
								break;
							case 5:
								replayBufferKb = 50;
								replayStallLimit = 10;
								break;
							case 6:
								replayBufferKb = 50;
								replayStallLimit = 15;
								break;
							case 7:
								replayBufferKb = 70;
								replayStallLimit = 5;
								break;
							case 8:
								replayBufferKb = 70;
								replayStallLimit = 10;
								break;
							case 9:
								replayBufferKb = 70;
								replayStallLimit = 15;
								break;
							default:
								break;
							}
							settingsStore.putInt("i_ezreplay", replayMode);
							settingsRightAdapter.setCurrent(replayMode);
							break;
						case 3:
							screenScale = position_right;
							setScreenScale(position_right);
							settingsStore.putInt("screenScale", screenScale);
							settingsRightAdapter.setCurrent(screenScale);
							break;
						case 4:
							providerName = settingsItems.get(position).b
									.get(position_right);
							settingsStore.putString("prov", providerName);
							settingsRightAdapter
									.setCurrent(settingsItems.get(position).b
											.indexOf(providerName));
							SplashActivity.province = providerName;
							showProviderUpdate();
							settingsPopup.dismiss();
							break;
						case 5:
							bufferTimeout = (position_right + 1) * 5000;
							settingsStore.putInt("bufferTimeOut", bufferTimeout);
							settingsRightAdapter.setCurrent(bufferTimeout / 5000 - 1);
							break;
						case 6:
							switch (position_right) {
							case 0:
								autoStart = !autoStart;
								if (autoStart == true)
									Toast.makeText(getApplicationContext(),
											"允许自启动！", Toast.LENGTH_SHORT).show();
								else
									Toast.makeText(getApplicationContext(),
											"禁止自启动！", Toast.LENGTH_SHORT).show();
								settingsStore.putBoolean("autoStart", autoStart);
								break;
							case 1:
								showNetSpeed = !showNetSpeed;
								if (showNetSpeed == true)
									Toast.makeText(getApplicationContext(),
											"显示网速！", Toast.LENGTH_SHORT).show();
								else
									Toast.makeText(getApplicationContext(),
											"不显示啦！", Toast.LENGTH_SHORT).show();
								settingsStore.putBoolean("showNet", showNetSpeed);
								break;
							case 2:
								allowScreenScroll = !allowScreenScroll;
								if (allowScreenScroll == true)
									Toast.makeText(getApplicationContext(),
											"允许屏幕旋转！", Toast.LENGTH_SHORT).show();
								else
									Toast.makeText(getApplicationContext(),
											"禁止屏幕旋转！", Toast.LENGTH_SHORT).show();
								settingsStore.putBoolean("allowScreenScroll",
										allowScreenScroll);
								break;
							case 3:
								showClock = !showClock;
								if (showClock == true) {
									clockView.setVisibility(View.INVISIBLE);
									Toast.makeText(getApplicationContext(),
											"设置为点显！", Toast.LENGTH_SHORT).show();
								} else {
									clockView.setVisibility(View.VISIBLE);
									Toast.makeText(getApplicationContext(),
											"设置为长显！", Toast.LENGTH_SHORT).show();
								}
								settingsStore.putBoolean("b_ezclock", showClock);
								break;
							case 4:
								reverseUDByScroll = !reverseUDByScroll;
								settingsStore.putBoolean("reverseUDByScroll",
										reverseUDByScroll);
								Toast.makeText(getApplicationContext(),
										"换台反转设置完成！", Toast.LENGTH_SHORT).show();
								break;
							case 5:
								showHideTimeDialog();
								break;
							default:
								break;
							}
							if (position_right != 5) {
								String toggleKey = "Toggle" + position_right;
								boolean toggled = !settingsStore.getBoolean(toggleKey);
								settingsStore.putBoolean(toggleKey, toggled);
								settingsRightAdapter.notifyDataSetChanged();
							}
							break;
						case 7:
							String hideKey = "Hide"
									+ ChannelGroups.names.get(position_right);
							boolean groupShouldHide = !settingsStore.getBoolean(hideKey);
							settingsStore.putBoolean(hideKey, groupShouldHide);
							settingsRightAdapter.notifyDataSetChanged();
							Toast.makeText(getApplicationContext(),
									"分类屏蔽成功啦！嘿嘿", Toast.LENGTH_SHORT).show();
							startActivityMain(true);
							break;
						case 8:
							switch (position_right) {
							case 0:
								showProviderUpdate();
								settingsPopup.dismiss();
								break;
							case 1:
								showClearDataDialog();
								break;
							case 2:
								showUrlInputDialog();
								break;
							case 3:
								Intent i = new Intent(appContext,
										SplashActivity.class);
								i.putExtra("parent", "player");
								startActivity(i);
								finish();
								break;
							case 4:
								Toast.makeText(getApplicationContext(),
										com.solnoro.powerful.b.e.a() + ":12315",
										Toast.LENGTH_LONG).show();
								break;
							case 5:
								Uri uri = Uri.parse("http://" + com.solnoro.powerful.b.e.a() + ":12315");
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(intent);
								break;
							default:
								break;
							}
							break;
						default:
							break;
						}
					}
				});
	}

	private void onProgramInfoLoaded(String responseBody) {
		try {
			int pos = 0;
			String nextName = "暂无下一节目,祝你快乐每一天。";
			String nextTime = "00:00";
			JSONObject json = JSONObject.parseObject(responseBody);
			JSONArray epgJson = json.getJSONArray("data");
			int responsePos = json.getInteger("pos");
			if (responsePos >= 1)
				pos = responsePos;
			if (pos > json.getJSONArray("data").size())
				pos = json.getJSONArray("data").size();
			String curName = epgJson.getJSONObject(pos).getString("name");
			String curTime = epgJson.getJSONObject(pos).getString("starttime");
			try {
				nextName = epgJson.getJSONObject(pos + 1).getString("name");
				pos++;
				nextTime = epgJson.getJSONObject(pos).getString("starttime");
			} catch (Exception e) {
				e.printStackTrace();
			}

			((TextView) findViewById(R.id.tv_current_program_name))
					.setText(curName);
			((TextView) findViewById(R.id.tv_current_program_time))
					.setText(curTime);
			((TextView) findViewById(R.id.tv_next_program_name))
					.setText(nextName);
			((TextView) findViewById(R.id.tv_next_program_time))
					.setText(nextTime);
			weatherShown = false;
		} catch (Exception e) {
			e.printStackTrace();
			showEpgError();
		}
	}

	private String fetchText(String url) {
		String ret;
		try {
			URLConnection conn = new URL(url).openConnection();
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent", "MTV");
			conn.connect();
			ret = "";
			// 创建第一个字符串缓冲流
			BufferedReader br = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			String line = null;
			while ((line = br.readLine()) != null) {
				ret += line + "\n";
			}
			br.close();
		} catch (Exception e) {
			ret = "";
		}
		return ret;
	}

	private void scheduleChannelListHide(int i) {
		if (hideChannelListRunnable != null) {
			messageHandler.removeCallbacks(hideChannelListRunnable);
			messageHandler.postDelayed(hideChannelListRunnable, i);
		}
	}

	private void switchToChannel(int channel) {
		digitText.setVisibility(View.INVISIBLE);
		digitInputCount = 0;
		digitInputValue = 0;
		if (channel <= channelGroups.maxNumber() && channel >= 1) {
			HashMap addr = channelGroups.find(channel);
			try {
				if (channelGroups.size() <= ((Integer) addr.get("type")).intValue())
					return;
				if (!channelGroups.get((Integer) addr.get("type")).password.isEmpty()
						&& !channelGroups.get((Integer) addr.get("type")).unlocked)
					return;
			} catch (Exception e) {
			}

			typeIndex = (Integer) addr.get("type");
			tmpTypeIndex = (Integer) addr.get("type");
			channelIndex = (Integer) addr.get("pos");
			playCurrentChannel();
		}
	}

	private void sendEmptyMessageWhat(int what) {
		Message msg = new Message();
		msg.what = what;
		messageHandler.sendMessage(msg);
	}

	static String formatSeconds(int seconds) {
		int s = seconds % 60;
		int m = seconds / 60 % 60;
		int h = seconds / 3600;
		return (h <= 9 ? "0" + h : "" + h) + (m <= 9 ? "0" + m : "" + m)
				+ (s <= 9 ? "0" + s : "" + s);
	}

	private void hideLoadingView() {
		openFolderButton.setVisibility(View.VISIBLE);
		downloadProgress.setVisibility(View.GONE);
	}

	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(new File(downloadDir, "tmpTV.apk")),
				"application/vnd.android.package-archive");
		appContext.startActivity(intent);
	}

	private void fetchWeather() {
		String weatherUrl = settingsStore.getString("WeatherUrl",
				"http://203.0.113.11/api/epg/live_proxy_weather.php?");
		try {
			if (isWebUrl(weatherUrl)) {
				com.solnoro.powerful.b.e.a(weatherUrl,
						new com.solnoro.powerful.b.b_2() {
							@Override
							public void a(Exception e) {
							}

							@Override
							public void a(String responseBody) {
								try {
									JSONObject json = JSONObject.parseObject(responseBody);
									if (json.getInteger("code").intValue() == 200) {
										weatherJson = json;
									}
								} catch (Exception e) {
								}
							}
						});
			}
		} catch (Exception e) {
		}
	}

	private static void loadDefaultChannels() {
		importChannelText(SplashActivity.channelList, false);
	}

	private void registerPreparedReceiver() {
		preparedReceiver = new PreparedReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("TVBUS_ONPREPARED");
		registerReceiver(preparedReceiver, filter);
	}

	private void startServices() {
		new LocalServer().start();
	}

	private void bindP2pServices() {
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name,
					IBinder service) {
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		bindService(new Intent(this, P2p_AService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
		bindService(new Intent(this, P2PService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
		bindService(new Intent(this, P3PService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
		bindService(new Intent(this, P4PService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
		bindService(new Intent(this, P5PService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
		bindService(new Intent(this, P6PService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
		bindService(new Intent(this, P7PService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
		bindService(new Intent(this, P8PService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
		bindService(new Intent(this, P9PService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	private void scheduleTrafficMonitor() {
		if (trafficRunnable == null) {
			trafficRunnable = new Runnable() {
				private long lastTotalRxBytes = TrafficStats.getTotalRxBytes();

				@Override
				public void run() {
					netBytesPerSecond = TrafficStats.getTotalRxBytes()
							- lastTotalRxBytes;
					lastTotalRxBytes = TrafficStats.getTotalRxBytes();
					if (replayMode > 0) {
						if (netBytesPerSecond / 1024L < replayBufferKb) {
							stallCount++;
						} else {
							stallCount = 0;
						}
						if (stallCount > replayStallLimit) {
							playCurrentChannel();
							stallCount = 0;// 复位
						}
					}
					sendEmptyMessageWhat(27);
					scheduleTrafficMonitor();
				}
			};
		}
		messageHandler.postDelayed(trafficRunnable, 1000L);
	}

	private void startTimers() {
		if (heartbeatTimer == null) {
			heartbeatTimer = new Timer();
		} else {
			heartbeatTimer.cancel();
			heartbeatTimer = new Timer();
		}

		heartbeatTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				sendEmptyMessageWhat(21);
				if (heartbeatCount == (SplashActivity.noticeMinutes * 10)) {
					scheduleAdText();
					heartbeatCount = 1;
				}
				heartbeatCount++;
			}
		}, 6000L, 6000L);
		if (SplashActivity.sourceCheck == 1) {
			sourceTimer = new Timer();
			sourceTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					sendEmptyMessageWhat(35);
				}
			}, SplashActivity.sourceCheckInterval, SplashActivity.sourceCheckInterval);
		}
	}

	private void scheduleAdText() {
		try {
			sendEmptyMessageWhat(18);
			if (hideAdRunnable != null) {
				messageHandler.removeCallbacks(hideAdRunnable);
			} else {
				hideAdRunnable = new Runnable() {
					@Override
					public void run() {
						sendEmptyMessageWhat(17);
					}
				};
			}
			messageHandler.postDelayed(hideAdRunnable, SplashActivity.noticeSeconds * 1000);
		} catch (Exception e) {
		}
	}

	private void playCurrentChannel() {
		if (channelPopup.isShowing()) {
			tmpChannelIndex = channelIndex;
			tmpTypeIndex = typeIndex;
		} else {
			typeIndex = tmpTypeIndex;
			tmpChannelIndex = channelIndex;
		}

		if (mediaController == null) {
			mediaController = new MediaController(this);
			mediaController.hide();
		}
		lineIndex = settingsStore.getInt(currentChannelName());
		try {
			playCurrentUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void playCurrentUrl() throws ParseException {
		progressBar.setProgress(progressBar.getMax());
		useHttpHeaders = false;
		try {
			if (channelGroups.size() <= typeIndex
					|| !channelGroups.get(typeIndex).password
							.isEmpty()
					&& !channelGroups.get(typeIndex).unlocked)
				return;
		} catch (Exception e1) {
		}

		lineUrls = new ArrayList<String>();
		if (channelGroups.size() < 2)
			return;

		if (typeIndex >= channelGroups.size())
			typeIndex = 1;
		if (channelGroups.get(typeIndex).channels.size() == 0)
			return;
		if (channelIndex >= channelGroups.get(typeIndex).channels.size())
			channelIndex = 0;
		if (channelGroups.get(typeIndex).channels
				.get(channelIndex).urls.size() == 0)
			return;
		if (lineIndex >= channelGroups.get(typeIndex).channels.get(channelIndex).urls.size())
			lineIndex = 0;

		if (sourceInfoHideRunnable != null)
			messageHandler.removeCallbacks(sourceInfoHideRunnable);
		lineUrls = channelGroups.get(typeIndex).channels
				.get(channelIndex).urls;

		if (lineUrls.size() == 0)
			return;

		if (lineIndex >= lineUrls.size())
			lineIndex = 0;

		currentPlayUrl = lineUrls.get(lineIndex);
		currentPlayUrl = decodeEztvUrl(currentPlayUrl);
		if (overrideUrl.length() > 1) {
			currentPlayUrl = overrideUrl;
			overrideUrl = "";
		}

		if (seekFromEpg == true) {
			seekFromEpg = false;
			if (currentPlayUrl.toLowerCase().indexOf("cmvideo") > 0
					|| currentPlayUrl.toLowerCase().indexOf("miguvideo") > 0
					|| currentPlayUrl.toLowerCase().indexOf("migu") > 0) {
				String programRequestUrl = "";
				try {
					programRequestUrl = "".replaceFirst(
							"contId=(.*)&rate",
							"contId="
									+ (currentPlayUrl.length() < 90
											? com.solnoro.powerful.b.f.a(
													currentPlayUrl, "id=", "")
													+ dayFormat.format(new Date())
													+ seekSuffix
											: com.solnoro.powerful.b.f.a(
													currentPlayUrl,
													"ProgramID=",
													"&ParentNode")
													+ com.solnoro.powerful.b.f
															.a(currentPlayUrl,
																	"&timestamp=",
																	"&Channel")
															.substring(0, 8)
													+ seekSuffix)
									+ "&rate");
				} catch (Exception e) {
				}

				com.solnoro.powerful.b.e.a(programRequestUrl,
						new com.solnoro.powerful.b.b_2() {

							@Override
							public void a(Exception e) {
								e.printStackTrace();
							}

							@Override
							public void a(String responseBody) {
								try {
									String url = com.solnoro.powerful.b.f.a(
											com.solnoro.powerful.b.f.a(
													responseBody, "高清",
													"terminal"), "url\":\"",
											"\",\"");
									overrideUrl = responseBody.indexOf("超清") > 0
											? com.solnoro.powerful.b.f.a(
													com.solnoro.powerful.b.f.a(
															responseBody, "超清",
															"terminal"),
													"url\":\"", "\",\"")
											: url;
									Message msg = Message.obtain();
									msg.what = 155;
									messageHandler.sendMessage(msg);
								} catch (Exception e) {
								}
							}

						});
				return;
			}
		}

		if (timeshiftPending == true) {
			if (currentPlayUrl.toLowerCase().startsWith("rtsp")) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(hourMinuteFormat.parse(epgStartTime));
				int p = cal.get(Calendar.HOUR_OF_DAY) * 3600;
				p = cal.get(Calendar.MINUTE) * 60 + p;
				progressBar.setProgress(p);
				String body = todayDate
						+ hourMinuteSecondFormat.format(hourMinuteFormat
								.parse(epgStartTime))
						+ "-"
						+ fullTimestampFormat.format(new Date());
				if (currentPlayUrl.indexOf("?") > 0) {
					if (currentPlayUrl.indexOf("playseek") > 0)
						currentPlayUrl = currentPlayUrl.replaceAll(
								"playseek=(.*)", "playseek=" + body);
					else
						currentPlayUrl += "&playseek=" + body;
				} else
					currentPlayUrl += "?playseek=" + body;
			}
			timeshiftPending = false;
		} else {
			if (currentPlayUrl.toLowerCase().startsWith("rtsp")) {
				if (playseekTime.length() > 3) {
					if (currentPlayUrl.indexOf("?") > 0) {
						if (currentPlayUrl.indexOf("playseek") > 0)
							currentPlayUrl = currentPlayUrl.replaceAll(
									"playseek=(.*)", "playseek=" + playseekTime);
						else
							currentPlayUrl += "&playseek=" + playseekTime;
					} else
						currentPlayUrl += "?playseek=" + playseekTime;

					try {
						progressBar.setProgress(Integer.parseInt(playseekTime
								.substring(8, 10))
								* 3600
								+ Integer.parseInt(playseekTime.substring(10, 12))
								* 60);
					} catch (Exception e) {
						progressBar.setProgress(progressBar.getMax());
					}
					playseekTime = "";
				} else {
					try {
						progressBar.setProgress(Integer.parseInt(playseekTime
								.substring(8, 10))
								* 3600
								+ Integer.parseInt(playseekTime.substring(10, 12))
								* 60);
					} catch (Exception e) {
						progressBar.setProgress(progressBar.getMax());
					}
					playseekTime = "";
				}
			}

			if (SplashActivity.timeshiftGroups.contains(currentGroupName())) {
				timeshiftEnabled = true;
				scheduleChannelSwitch(30000);
			} else {
				if (currentPlayUrl.toLowerCase().startsWith("rtsp"))
					timeshiftEnabled = true;
				else
					timeshiftEnabled = false;
				if (bufferTimeout < 5000)
					bufferTimeout = 5000;

				if (!currentPlayUrl.toLowerCase().startsWith("p")
						&& !currentPlayUrl.startsWith("vjms")
						&& !currentPlayUrl.startsWith("tvbus"))
					scheduleChannelSwitch(bufferTimeout);
				else
					scheduleChannelSwitch(bufferTimeout + 20000);
			}
		}
		Log.v("测试", currentPlayUrl);
		if (forceTV != null) {
			forceTV.stop();
			forceTV = null;
		}
		if (mpcPlayer == null)
			mpcPlayer = mpc.getInstance();
		if (vjPlayer != null) {
			vjPlayer.stop();
			vjPlayer._release();
			vjPlayer = null;
		}
		savePreferences();
		if (currentPlayUrl.startsWith("tvbus")) {
			TVCore.get().start(currentPlayUrl);
			sendEmptyMessageWhat(27);
			sendEmptyMessageWhat(14);
		} else if (currentPlayUrl.startsWith("msc")) {
			streamUrl = mpcPlayer.getUrl(currentPlayUrl);
			startPlayerThread();
		} else if (currentPlayUrl.startsWith("mitv")) {
			forceTV = new ForceTV();
			forceTV.start(9002);
			streamUrl = buildLocalProxyUrl(currentPlayUrl, "9002");
			startPlayerThread();
		} else if (currentPlayUrl.startsWith("P2p")) {
			streamUrl = buildLocalProxyUrl(currentPlayUrl, "9001");
			startPlayerThread();
		} else if (currentPlayUrl.startsWith("p2p")) {
			streamUrl = buildLocalProxyUrl(currentPlayUrl, "9906");
			startPlayerThread();
		} else if (currentPlayUrl.startsWith("p3p")) {
			streamUrl = buildLocalProxyUrl(currentPlayUrl, "9907");
			startPlayerThread();
		} else if (currentPlayUrl.startsWith("p4p")) {
			streamUrl = buildLocalProxyUrl(currentPlayUrl, "9908");
			startPlayerThread();
		} else if (currentPlayUrl.startsWith("p5p")) {
			streamUrl = buildLocalProxyUrl(currentPlayUrl, "9909");
			startPlayerThread();
		} else if (currentPlayUrl.startsWith("p6p")) {
			streamUrl = buildLocalProxyUrl(currentPlayUrl, "9910");
			startPlayerThread();
		} else if (currentPlayUrl.startsWith("p7p")) {
			streamUrl = buildLocalProxyUrl(currentPlayUrl, "9911");
			startPlayerThread();
		} else if (currentPlayUrl.startsWith("p8p")) {
			streamUrl = buildLocalProxyUrl(currentPlayUrl, "9912");
			startPlayerThread();
		} else if (currentPlayUrl.startsWith("p9p")) {
			streamUrl = buildLocalProxyUrl(currentPlayUrl, "9913");
			startPlayerThread();
		} else if (currentPlayUrl.startsWith("vjms")) {
			vjPlayer = new VJPlayer(this);
			vjPlayer.setURL(currentPlayUrl);
			vjPlayer.start();
			sendEmptyMessageWhat(27);
			sendEmptyMessageWhat(14);
		} else if (currentPlayUrl.toLowerCase().startsWith("http")
				|| currentPlayUrl.toLowerCase().startsWith("rtsp")
				|| currentPlayUrl.toLowerCase().startsWith("rtmp")) {
			streamUrl = currentPlayUrl;
			if (currentPlayUrl.toLowerCase().startsWith("rtsp")) {
			}
			startPlayerThread();
		} else {
			streamUrl = currentPlayUrl;
			useHttpHeaders = true;
			startPlayerThread();
		}
	}

	private void startPlayerThread() {
		if (playerThread == null || !playerThread.isAlive()) {
			playerThread = new Thread(new Runnable() {
				@Override
				public void run() {
					prepareAndPlay();
				}
			});
			playerThread.start();
		}
	}

	private void prepareAndPlay() {
		if (this.useHttpHeaders) {
			long now = System.currentTimeMillis() / 1000L;
			String deviceName = this.settingsStore.getName();
			streamUrl = currentPlayUrl.replace("sop://", SplashActivity.serverUrl
					+ "/");

			long appTimeSeconds;
			try {
				appTimeSeconds = Long.parseLong(Http.get(
						SplashActivity.serverUrl + "/ts", "Android6").trim());
			} catch (Exception ex) {
				appTimeSeconds = System.currentTimeMillis() / 1000L;
			}

			String hash = com.solnoro.powerful.b.Md5.hash("12315" + appTimeSeconds
					+ deviceName + SplashActivity.q);
			String userAgent = appTimeSeconds + "-" + hash;
			this.ijkVideoView.setUserAgent(userAgent);

			streamUrl = streamUrl + "&t=" + appTimeSeconds + "&sign=" + hash;
		} else
			ijkVideoView.setUserAgent("RETURNTR");
		sendEmptyMessageWhat(30);
		sendEmptyMessageWhat(27);
		sendEmptyMessageWhat(14);
	}

	private void switchPlayerView() {
		xVideoView.stopPlayback();
		ijkVideoView.release();

		int newDecodeMode = decodeMode;

		// 智能解码下 rtsp/rtmp 交给 IJK 播放
		boolean useIjkPlayer = decodeMode == 0
				&& (streamUrl.startsWith("rtsp") || streamUrl.startsWith(
						"rtmp"));
		if (useIjkPlayer) {
			newDecodeMode = 1;
		}

		if (newDecodeMode == 1) {
			ijkVideoView.setHudView(new TableLayout(this));
			xVideoView.setVisibility(View.INVISIBLE);
			ijkVideoView.setVisibility(View.VISIBLE);
			try {
				ijkVideoView.setVideoPath(streamUrl);
			} catch (Exception e) {
			}
		} else {
			xVideoView.setHudView(new TableLayout(this));
			ijkVideoView.setVisibility(View.INVISIBLE);
			xVideoView.setVisibility(View.VISIBLE);
			try {
				xVideoView.setVideoPath(streamUrl);
			} catch (Exception e) {
			}
		}
		if (Http.usingVpn()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String url = SplashActivity.serverUrl
							+ "/vpn.php?id=" + SplashActivity.x;
					fetchText(url);
				}
			}).start();
		}
	}

	private String currentChannelName() {
		String cur = "";
		try {
			cur = typeIndex < channelGroups.size()
					&& channelIndex < channelGroups.get(typeIndex).channels.size()
					? channelGroups.get(typeIndex).channels
							.get(channelIndex).name : "";
		} catch (Exception e) {
		}
		return cur;
	}

	private String currentGroupName() {
		String cur = "";
		try {
			cur = channelGroups.get(typeIndex).name;
		} catch (Exception e) {
		}
		return cur;
	}

	protected void refreshChannelList(int groupIndex) {
		int channelIndex;
		if (typeIndex == groupIndex)
			channelIndex = this.channelIndex;
		else
			channelIndex = -1;
		try {
			if (tmpTypeIndex != 0 && browsingChannelList) {
				if (channelAdapter == null) {
					channelAdapter = new ChannelAdapter(this,
							channelGroups.get(tmpTypeIndex).channels, channelIndex);
					if (!channelGroups.get(groupIndex).password
							.isEmpty()
							&& !channelGroups.get(groupIndex).unlocked) {
						if (channelAdapter != null)
							channelAdapter.lock();
						channelAdapter.refresh();
					}
				} else {
					channelAdapter.channels = channelGroups.get(tmpTypeIndex).channels;
					channelAdapter.refresh();
					if (!channelGroups.get(groupIndex).password
							.isEmpty()
							&& !channelGroups.get(groupIndex).unlocked) {
						if (channelAdapter != null)
							channelAdapter.lock();
						channelAdapter.refresh();
					}
				}
			} else if (channelAdapter == null) {
				channelAdapter = new ChannelAdapter(this,
						channelGroups.get(currentGroupType).channels, channelIndex);
				if (!channelGroups.get(groupIndex).password
						.isEmpty()
						&& !channelGroups.get(groupIndex).unlocked) {
					if (channelAdapter != null)
						channelAdapter.lock();
					channelAdapter.refresh();
				}
			} else {
				channelAdapter.channels = channelGroups.get(currentGroupType).channels;
				channelAdapter.refresh();
				if (!channelGroups.get(groupIndex).password
						.isEmpty()
						&& !channelGroups.get(groupIndex).unlocked) {
					if (channelAdapter != null)
						channelAdapter.lock();
					channelAdapter.refresh();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		channelList.current = channelIndex;
		channelList.setAdapter(channelAdapter);
		refreshEpgAdapter();
		if (browsingChannelList) {
			if (tmpChannelIndex != 0)
				channelList.setSelectedPosition(tmpChannelIndex);
			else
				channelList.setSelectedPosition(channelIndex);
		} else
			channelList.setSelectedPosition(0);
	}

	public void showEpgDescription(String content, boolean isLoading) {
		showEpgArrow();
		channelListRoot.findViewById(R.id.vg_epg).setVisibility(View.VISIBLE);
		((TextView) channelListRoot.findViewById(R.id.tv_epg_description))
				.setText(content);
		if (isLoading)
			channelListRoot.findViewById(R.id.pb_epg_loading).setVisibility(
					View.VISIBLE);
		else
			channelListRoot.findViewById(R.id.pb_epg_loading).setVisibility(
					View.INVISIBLE);
		channelListRoot.findViewById(R.id.tv_epg_description).setVisibility(
				View.VISIBLE);
	}

	public void scheduleUpdateDialog() {
		if (UpdateChecker.update != 0) {
			updateDialogRunnable = new Runnable() {
				@Override
				public void run() {
					View updateDialogView = PlayerActivity.this.getLayoutInflater().inflate(
							R.layout.update_dialog_fragment, null);
					((TextView) updateDialogView
							.findViewById(R.id.tv_update_apk_size)).setText(UpdateChecker.sizeText);
					((TextView) updateDialogView
							.findViewById(R.id.tv_update_version)).setText(UpdateChecker.version);
					((TextView) updateDialogView
							.findViewById(R.id.tv_update_content)).setText(UpdateChecker.content);
					final Button okButton = (Button) updateDialogView
							.findViewById(R.id.tv_update_ok);
					final Button cancelButton = (Button) updateDialogView
							.findViewById(R.id.tv_update_cancel);
					openFolderButton = (Button) updateDialogView
							.findViewById(R.id.tv_update_openfolder);
					downloadProgress = (ProgressBar) updateDialogView
							.findViewById(R.id.pb_downloading);
					if (UpdateChecker.force > 0) {
						okButton.setVisibility(View.INVISIBLE);
						cancelButton.setVisibility(View.INVISIBLE);
						downloadProgress.setVisibility(View.VISIBLE);
						openFolderButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								openApkFile(downloadDir);
							}
						});
						new ApkDownloadThread().start();
					} else {
						cancelButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									updatePopup.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								okButton.setVisibility(View.INVISIBLE);
								cancelButton.setVisibility(View.INVISIBLE);
								downloadProgress.setVisibility(View.VISIBLE);
								new ApkDownloadThread().start();
							}
						});
						openFolderButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								openApkFile(downloadDir);
							}
						});
					}
					updatePopup = new PopupWindow(updateDialogView,
							screenWidth() / 2,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					updatePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					updatePopup.setFocusable(true);
					updatePopup.setOutsideTouchable(true);
					updatePopup.update();
					updatePopup.showAtLocation(ijkVideoView,
							Gravity.CENTER, 0, 0);
				}
			};
			messageHandler.postDelayed(updateDialogRunnable, 1000L);
		}
	}

	public void onEpgLoaded(String responseBody) {
		JSONObject result = JSONObject.parseObject(responseBody);
		String jsonChannelUrl = "";
		try {
			jsonChannelUrl = channelGroups
					.get(currentGroupType).channels.get(groupIndex).urls.get(lineIndex);
		} catch (Exception ex) {
		}

		String streamURlForUrlSuffix = decodeEztvUrl(jsonChannelUrl);
		if (!streamURlForUrlSuffix.toLowerCase().startsWith("rtsp")
				&& streamURlForUrlSuffix.toLowerCase().indexOf("cmvideo") <= 0
				&& streamURlForUrlSuffix.toLowerCase().indexOf("miguvideo") <= 0
				&& streamURlForUrlSuffix.toLowerCase().indexOf("migu") <= 0)
			programAdapter = new ProgramAdapter(this, result,
					epgPosition, false);
		else
			programAdapter = new ProgramAdapter(this, result,
					epgPosition, true);
		try {
			int pos = result.getInteger("pos");
			if (pos < 1)
				pos = 0;
			if (pos > result.getJSONArray("data").size())
				pos = result.getJSONArray("data").size();
			epgPosition = pos;
			programAdapter.setCurrent(pos);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = Message.obtain();
			msg.what = 153;
			messageHandler.sendMessage(msg);
		}

		programList.setAdapter(programAdapter);
		channelListRoot.findViewById(R.id.vg_epg).setVisibility(View.VISIBLE);

		programAdapter.setListener(new ProgramListener() {
			@Override
			public void onClick(View view, int position, JSONArray epg) {
				try {
					if (view.findViewById(R.id.ez_backview).getVisibility() == View.VISIBLE) {
						try {
							epgStartTime = epg.getJSONObject(position).getString("starttime");
						} catch (Exception e) {
							epgStartTime = "";
						}
						if ((position + 1) > 9)
							seekSuffix = "0" + (position + 1);
						else
							seekSuffix = "00" + (position + 1);
						seekFromEpg = true;
						timeshiftPending = true;
						playCurrentChannel();
					}
				} catch (Exception e2) {
				}
			}

			// 选中事件
			@Override
			public void onFocus(View convertView, boolean hasFocus,
					int adapterPosition) {
				epgPosition = adapterPosition;
				if (hasFocus) {
					setEpgArrowVisible(true);
				}
				scheduleChannelListHide(10000);
			}

			@Override
			public boolean onKey(View view, int position, KeyEvent event) {
				if (event.getAction() != KeyEvent.ACTION_UP) {
					switch (event.getKeyCode()) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
						channelList.requestFocus();
						break;
					default:
						break;
					}
				}
				return true;
			}
		});

		programList.setSelectedPosition(epgPosition);
		programList.requestFocus();
		setEpgArrowVisible(true);
	}

	public void setEpgArrowVisible(boolean visible) {
		if (visible)
			showEpgArrow();
		else
			hideEpgArrow();
		channelListRoot.findViewById(R.id.pb_epg_loading).setVisibility(
				View.INVISIBLE);
		channelListRoot.findViewById(R.id.tv_epg_description).setVisibility(
				View.INVISIBLE);
	}

	protected boolean toggleFavorite(int target) {
		boolean found;
		if (channelGroups.get(currentGroupType).channels
				.size() <= target) {
			found = false;
		} else if (!favorites.contains(currentGroupType, target)
				&& !channelGroups.get(currentGroupType).name.equals("我的收藏")) {
			addFavoriteChannel(currentGroupType, target);
			Toast.makeText(getApplicationContext(), "已经为你收藏啦！",
					Toast.LENGTH_SHORT).show();
			found = true;
		} else {
			removeFavoriteChannel(currentGroupType, target);
			Toast.makeText(getApplicationContext(), "取消收藏！",
					Toast.LENGTH_SHORT).show();
			if (channelGroups.get(currentGroupType).name
					.equals("我的收藏")) {
				try {
					channelAdapter.rowRemoved(target);
					channelAdapter.rowsChanged(target, channelAdapter.getCount());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			found = false;
		}
		return found;
	}

	protected void showSourceUpdate() {
		UpdateChecker updateChecker = new UpdateChecker(this);
		updateChecker.setCallback(new ListLoadedCallback() {
			@Override
			public void onListLoaded() {
				startActivityMain(true);
			}
		});
		updateChecker.settings = settingsStore;
		updateChecker.province = SplashActivity.province;
		updateChecker.j = SplashActivity.o;
		updateChecker.k = SplashActivity.s;
		updateChecker.l = SplashActivity.I;
		updateChecker.m = SplashActivity.a;
		updateChecker.n = SplashActivity.u;
		updateChecker.o = SplashActivity.t;
		updateChecker.appDir = SplashActivity.appDir;
		updateChecker.start();
	}

	public void selectChannel(int position) {
		try {
			if (channelAdapter.rowState(position) == 0)
				showPasswordDialog();
			else {
				channelAdapter.setCurrent(position);
				channelIndex = position;
				if (tmpTypeIndex != 0 && browsingChannelList) {
					typeIndex = tmpTypeIndex;
				} else {
					typeIndex = currentGroupType;
				}
				lineIndex = settingsStore.getInt(currentChannelName());
				playCurrentChannel();
				channelPopup.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void showProviderUpdate() {
		UpdateChecker updateChecker = new UpdateChecker(this);
		updateChecker.setCallback(new ListLoadedCallback() {
			@Override
			public void onListLoaded() {
				startActivityMain(true);
				sendEmptyMessageWhat(34);
			}
		});
		Toast.makeText(getApplicationContext(), "正在准备更新节目列表", Toast.LENGTH_LONG)
				.show();

		updateChecker.settings = settingsStore;
		updateChecker.province = SplashActivity.province;
		updateChecker.j = SplashActivity.o;
		updateChecker.k = SplashActivity.s;
		updateChecker.l = SplashActivity.I;
		updateChecker.m = SplashActivity.a;
		updateChecker.n = SplashActivity.u;
		updateChecker.o = SplashActivity.t;
		updateChecker.appDir = SplashActivity.appDir;
		updateChecker.start();
	}

	// 频道列表的事件监听
	public void refreshEpgAdapter() {
		channelAdapter.setListener(new ChannelListener() {
			boolean isMyFavor = false;

			@Override
			public Boolean onLongClick(ChannelAdapter.ViewHolder viewHolder,
					View view, int position) {
				if (toggleFavorite(position)) {
					viewHolder.row.findViewById(R.id.iv_flavor).setVisibility(
							View.VISIBLE);
				} else
					viewHolder.row.findViewById(R.id.iv_flavor).setVisibility(
							View.INVISIBLE);
				return true;
			}

			@Override
			public void onClick(View parent, int position) {
				isMyFavor = true;
				channelIndex = position;
				selectedChannelIndex = channelIndex;
				selectChannel(position);
				isMyFavor = false;
			}

			@Override
			public void onFocus(ChannelAdapter.ViewHolder viewHolder,
					View convertView, boolean hasFocus, int adapterPosition) {
				try {
					((TextView) selectedGroupView
							.findViewById(R.id.tv_classification))
							.setTextColor(appContext.getResources()
									.getColorStateList(R.color.lightblue));
				} catch (Exception e) {
				}
				if (hasFocus) {
					selectedChannelIndex = adapterPosition;
					((TextView) convertView
							.findViewById(R.id.tv_channel_name)).setTextColor(
							appContext.getResources().getColorStateList(
									R.color.lightwhite));
					setEpgArrowVisible(false);
					clearEpgList();
				} else {
					((TextView) convertView
							.findViewById(R.id.tv_channel_name)).setTextColor(
							appContext.getResources().getColorStateList(
									R.color.epg));
					if (channelIndex == adapterPosition && programList.isFocused())
						((TextView) viewHolder.row
								.findViewById(R.id.tv_channel_name)).setTextColor(
								appContext.getResources().getColorStateList(
										R.color.lightblue));
					channelList.setFocusable(false);
				}
				if (!isMyFavor)
					channelIndex = adapterPosition;
				scheduleChannelListHide(10000);
			}

			@Override
			public boolean onKey(ChannelAdapter.ViewHolder viewHolder,
					View parent, int position, KeyEvent event) {
				boolean handled = true;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
				}
				if (event.getAction() != KeyEvent.ACTION_UP) {
					switch (event.getKeyCode()) {
					case KeyEvent.KEYCODE_DPAD_UP:
						if (position - 1 < 0) {
							try {
								channelList.moveTo(channelGroups.get(typeIndex).channels.size());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
					case KeyEvent.KEYCODE_DPAD_DOWN:
						try {
							if (position + 2 > channelGroups.get(typeIndex).channels.size()) {
								channelList.moveTo(0);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						clearEpgList();
						loadChannelPrograms();
						break;
					case KeyEvent.KEYCODE_DPAD_CENTER:
						selectChannel(position);
						break;
					case KeyEvent.KEYCODE_ENTER:
						selectChannel(position);
						break;
					case KeyEvent.KEYCODE_MENU:
						if (toggleFavorite(position)) {
							viewHolder.row.findViewById(R.id.iv_flavor)
									.setVisibility(View.VISIBLE);
							break;
						}
						viewHolder.row.findViewById(R.id.iv_flavor)
								.setVisibility(View.INVISIBLE);
						break;
					default:
						break;
					}
					handled = false;
				}
				return handled;
			}
		});
	}

	public void hideEpgArrow() {
		channelListRoot.findViewById(R.id.tv_arrow).setVisibility(View.VISIBLE);
		channelListRoot.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
	}

	public void showEpgArrow() {
		channelListRoot.findViewById(R.id.tv_arrow).setVisibility(
				View.INVISIBLE);
		channelListRoot.findViewById(R.id.iv_arrow).setVisibility(
				View.INVISIBLE);
	}

	public void clearEpgList() {
		programList.setAdapter(null);
		programList.removeAllViews();
		channelListRoot.findViewById(R.id.vg_epg).setVisibility(View.INVISIBLE);
	}

	public void loadChannelPrograms() {
		groupIndex = selectedChannelIndex;
		final String finalUrlStr = buildStreamRequestUrl();
		showEpgDescription("加载中，请稍候……", true);
		try {
			if (PlayerActivity.isWebUrl(finalUrlStr) == true) {
				com.solnoro.powerful.b.e.a(finalUrlStr,
						new com.solnoro.powerful.b.b_2() {

							@Override
							public void a(Exception e) {
								Message msg = Message.obtain();
								msg.what = 153;
								messageHandler.sendMessage(msg);
								e.printStackTrace();
							}

							@Override
							public void a(String responseBody) {
								try {
									JSONObject json = JSONObject
											.parseObject(responseBody);
									Integer status = json.getInteger("code");
									if (status == 200) {
										Message msg = Message.obtain();
										msg.what = 151;
										msg.obj = responseBody;
										messageHandler.sendMessage(msg);
									} else {
										Message msg = Message.obtain();
										msg.what = 153;
										messageHandler.sendMessage(msg);
									}
								} catch (Exception e) {
									Message msg = Message.obtain();
									msg.what = 153;
									messageHandler.sendMessage(msg);
									e.printStackTrace();
								}
							}
						});
			} else {
				Message msg = Message.obtain();
				msg.what = 153;
				messageHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = Message.obtain();
			msg.what = 153;
			messageHandler.sendMessage(msg);
			e.printStackTrace();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		if (timeshiftEnabled) {
			settingsStore.putLong(currentGroupName() + currentChannelName(), 0L);
			if (lineIndex == lineUrls.size() - 1)
				nextProgram();
			else
				nextLine();
		} else
			playCurrentChannel();
	}

	@Override
	public void onCompletion(IMediaPlayer player) {
		if (timeshiftEnabled) {
			settingsStore.putLong(currentGroupName() + currentChannelName(), 0L);
			if (lineIndex == lineUrls.size() - 1)
				nextProgram();
			else
				nextLine();
		} else
			playCurrentChannel();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		com.e.a.b_2.a();
		com.e.a.b_2.b();
		com.e.a.b_2.a(this);
		com.e.a.b_2.c();
		super.onCreate(bundle);
		orientationListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int orientation) {
				if (allowScreenScroll
						&& orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
					if (orientation <= 350 && orientation >= 10) {
						if (orientation > 80 && orientation < 100) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
						} else if (orientation > 170 && orientation < 190) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
						} else if (orientation > 260 && orientation < 280) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}
					} else {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
				}
			}
		};
		com.e.a.b_2.a();
		com.e.a.b_2.b();
		com.e.a.b_2.a(this);
		com.e.a.b_2.c();
		orientationListener.enable();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
			Toast.makeText(getApplicationContext(),
					"\u53d1\u73b0\u4f60\u8fd8\u4e48\u6709\u6388\u4e88\u6211\u6743\u9650\u5462\uff0c\u91cd\u542f\u4e00\u4e0b\u5427\uff01",
					Toast.LENGTH_LONG).show();
		}
		setContentView(R.layout.activity_main);
		appContext = this;
		defaultTextSize = screenWidth() / 42;
		startActivityMain(true);
		findBottomEpgViews();
		fetchWeather();
		initViews();
		loadPreferences();
		scheduleAdText();
		startTimers();
		ViewGroup.LayoutParams barParams = smoothBar.getLayoutParams();
		barParams.width = defaultTextSize * 13;
		smoothBar.setLayoutParams(barParams);
		scheduleTrafficMonitor();
		bindP2pServices();
		registerPreparedReceiver();
		startServices();
		clockView = (TextClock) findViewById(R.id.ez_time);
		clockView.setTimeZone("GMT+08:00");
		if (showClock) {
			clockView.setVisibility(View.INVISIBLE);
		} else {
			clockView.setVisibility(View.VISIBLE);
		}
		FrameLayout.LayoutParams clockParams = (FrameLayout.LayoutParams) clockView
				.getLayoutParams();
		clockParams.topMargin = appContext.getResources()
				.getDimensionPixelSize(R.dimen.px160);
		clockView.setLayoutParams(clockParams);
		scheduleUpdateDialog();
	}

	@Override
	protected void onDestroy() {
		try {
			messageHandler.removeCallbacksAndMessages(null);
			if (mpcPlayer != null)
				mpcPlayer.MPCStop();
			ijkVideoView.release();
			xVideoView.stopPlayback();
			heartbeatTimer.cancel();
			unregisterReceiver(preparedReceiver);
			TVCore.stopPlay();
			orientationListener.disable();
			unbindService(serviceConnection);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		messageHandler.removeMessages(30);
		Message p = Message.obtain();
		p.what = 30;
		messageHandler.sendMessageDelayed(p, 5000L);
		return true;
	}

	@Override
	public boolean onError(IMediaPlayer player, int what, int extra) {
		messageHandler.removeMessages(30);
		Message p = Message.obtain();
		p.what = 30;
		messageHandler.sendMessageDelayed(p, 5000L);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case -10000:
			scheduleChannelSwitch(5000);
			break;
		case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			scheduleSourceInfoHide(200L);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			sendEmptyMessageWhat(14);
			scheduleChannelSwitch(bufferTimeout);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			sendEmptyMessageWhat(11);
			messageHandler.removeCallbacks(reconnectRunnable);
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onInfo(IMediaPlayer player, int what, int extra) {
		switch (what) {
		case -10000:
			scheduleChannelSwitch(5000);
			break;
		case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			scheduleSourceInfoHide(200L);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			sendEmptyMessageWhat(14);
			scheduleChannelSwitch(bufferTimeout);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			sendEmptyMessageWhat(11);
			messageHandler.removeCallbacks(reconnectRunnable);
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (controlBar.getVisibility() == View.VISIBLE) {
				setControlBarVisible(false);
				return ret;
			}
			showExitDialog();
			return ret;
		// 下面是快速换台
		case KeyEvent.KEYCODE_0:
		case KeyEvent.KEYCODE_1:
		case KeyEvent.KEYCODE_2:
		case KeyEvent.KEYCODE_3:
		case KeyEvent.KEYCODE_4:
		case KeyEvent.KEYCODE_5:
		case KeyEvent.KEYCODE_6:
		case KeyEvent.KEYCODE_7:
		case KeyEvent.KEYCODE_8:
		case KeyEvent.KEYCODE_9:
		{
			if (digitInputCount < 5) {
				digitInputValue = digitInputValue * 10 + keyCode
						- KeyEvent.KEYCODE_0;
				digitText.setTextSize(textSize + 20);

				digitText.setTextColor(appContext.getResources()
						.getColorStateList(R.color.lightblue));
				digitText.getPaint().setFakeBoldText(true); // 加粗
				switch (digitInputCount) {
				case 0:
					digitText.setText("- - " + digitInputValue);
					break;
				case 1:
					digitText.setText("- " + digitInputValue / 10 + " "
							+ digitInputValue % 10);
					break;
				case 2:
					digitText.setText(digitInputValue % 1000 / 100 + " "
							+ digitInputValue % 100 / 10 + " "
							+ digitInputValue % 10);
					break;
				case 3:
					digitText.setText(digitInputValue / 1000 + " "
							+ digitInputValue % 1000 / 100 + " "
							+ digitInputValue % 100 / 10 + " "
							+ digitInputValue % 10);
					break;
				default:
					digitText.setText("" + digitInputValue);
					break;
				}

				LinearLayout.LayoutParams digitParams = (LinearLayout.LayoutParams) digitText
						.getLayoutParams();
				if (loadingView.getVisibility() == View.VISIBLE)
					digitParams.topMargin = appContext.getResources()
							.getDimensionPixelSize(R.dimen.px150);
				else
					digitParams.topMargin = appContext.getResources()
							.getDimensionPixelSize(R.dimen.px25);
				digitText.setLayoutParams(digitParams);
				digitText.setVisibility(View.VISIBLE);
				digitInputCount++;
			}
			if (digitResetRunnable != null) {
				messageHandler.removeCallbacks(digitResetRunnable);
			} else {
				digitResetRunnable = new Runnable() {
					@Override
					public void run() {
						sendEmptyMessageWhat(8);
					}
				};
			}
			if (digitInputCount >= 5) {
				messageHandler.removeCallbacks(digitResetRunnable);
				sendEmptyMessageWhat(8);
			} else
				messageHandler.postDelayed(digitResetRunnable, 2000L);
			break;
		}
		case KeyEvent.KEYCODE_DPAD_UP:
			if (reverseUDByScroll == true)
				nextProgram();
			else
				previousProgram();
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (reverseUDByScroll == true)
				previousProgram();
			else
				nextProgram();
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (timeshiftEnabled) {
				if (ijkVideoView.getVisibility() == View.VISIBLE) {
					if (currentPlayUrl.toLowerCase().startsWith("rtsp")) {
						setControlBarVisible(true);
						if (seekListener == null) {
							seekListener = new TimeshiftSeekListener(
									progressBarGetter());
							seekListener.setCallback(new TimeshiftCallback() {
								@Override
								public void onSeek(String time) {
									reloadPlayback(time);
								}
							});
							progressBarGetter()
									.setOnSeekChangeListener(seekListener);
						} else {
							updateSeekProgress(progressBar.getProgress() - seekRatio
									* progressBar.getMax());
						}
					} else
						ijkVideoView.showController(this, this);
				} else {
					if (currentPlayUrl.toLowerCase().startsWith("rtsp")) {
						setControlBarVisible(true);
						if (seekListener == null) {
							seekListener = new TimeshiftSeekListener(
									progressBarGetter());
							seekListener.setCallback(new TimeshiftCallback() {
								@Override
								public void onSeek(String time) {
									reloadPlayback(time);
								}
							});
							progressBarGetter()
									.setOnSeekChangeListener(seekListener);
						}
					} else
						xVideoView.showController(this, this);
				}
			} else
				previousLine();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (timeshiftEnabled) {
				if (ijkVideoView.getVisibility() == View.VISIBLE) {
					if (currentPlayUrl.toLowerCase().startsWith("rtsp")) {
						setControlBarVisible(true);
						if (seekListener == null) {
							seekListener = new TimeshiftSeekListener(
									progressBarGetter());
							seekListener.setCallback(new TimeshiftCallback() {
								@Override
								public void onSeek(String time) {
									reloadPlayback(time);
								}
							});
							progressBarGetter()
									.setOnSeekChangeListener(seekListener);
						} else {
							updateSeekProgress(progressBar.getProgress() + seekRatio
									* progressBar.getMax());
						}
					} else
						ijkVideoView.showController(this, this);
				} else {
					if (currentPlayUrl.toLowerCase().startsWith("rtsp")) {
						setControlBarVisible(true);
						if (seekListener == null) {
							seekListener = new TimeshiftSeekListener(
									progressBarGetter());
							seekListener.setCallback(new TimeshiftCallback() {
								@Override
								public void onSeek(String time) {
									reloadPlayback(time);
								}
							});
							progressBarGetter()
									.setOnSeekChangeListener(seekListener);
						}
					} else
						xVideoView.showController(this, this);
				}
			} else
				nextLine();
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if (controlBar.getVisibility() == View.VISIBLE) {
				if (ijkVideoView.getVisibility() == View.VISIBLE) {
					if (ijkVideoView.isPlaying()) {
						ijkVideoView.pause();
					} else {
						ijkVideoView.start();
					}
				}
			} else {
				if (digitInputCount > 0) {
					sendEmptyMessageWhat(8);
				} else {
					if (bottomEpg.getVisibility() != View.VISIBLE)
						showChannelListPanel();
					else
						try {
							bottomEpg.setVisibility(View.GONE);
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			showSettingsPanel();
			break;
		default:
			break;
		}
		ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		showSettingsPanel();
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			ijkVideoView.pause();
		} catch (Exception e) {
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mediaPlayer = mp;
		setScreenScale(screenScale);
		messageHandler.removeCallbacks(reconnectRunnable);
		messageHandler.removeMessages(30);
		scheduleSourceInfoHide(200L);

		if (mp.getDuration() > 0)
			timeshiftEnabled = true;
		else if (currentPlayUrl.toLowerCase().startsWith("rtsp"))
			timeshiftEnabled = true;
		else
			timeshiftEnabled = false;
		if (timeshiftEnabled) {
			long last = settingsStore.getLong(currentGroupName() + currentChannelName());
			xVideoView.seekTo((int) last);
		}
		mp.start();
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		setScreenScale(screenScale);
		messageHandler.removeCallbacks(reconnectRunnable);
		messageHandler.removeMessages(30);
		scheduleSourceInfoHide(200L);
		if (mp.getDuration() > 0L)
			timeshiftEnabled = true;
		else if (currentPlayUrl.toLowerCase().startsWith("rtsp"))
			timeshiftEnabled = true;
		else
			timeshiftEnabled = false;
		if (timeshiftEnabled) {
			long last = settingsStore.getLong(currentGroupName() + currentChannelName());
			ijkVideoView.seekTo((int) last);
		}
		mp.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			if (channelGroups.size() > typeIndex
					&& channelGroups.get(typeIndex).password
							.isEmpty()) {
				playCurrentChannel();
			} else {
				typeIndex = 1;
				channelIndex = 0;
				playCurrentChannel();
			}
		} catch (Exception e) {
			typeIndex = 1;
			channelIndex = 0;
			try {
				playCurrentChannel();
			} catch (Exception e2) {
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		int step = 1;
		touchX = e1.getX();
		Math.max(distanceX, distanceY);
		if (touchDown) {
			if (Math.abs(distanceX) > Math.abs(distanceY)) {
				if (distanceX > 0.0F) {
					if (timeshiftEnabled) {
						if (ijkVideoView.getVisibility() == View.VISIBLE) {
							if (currentPlayUrl.toLowerCase().startsWith("rtsp")) {
								setControlBarVisible(true);
								if (seekListener == null) {
									seekListener = new TimeshiftSeekListener(
											progressBarGetter());
									seekListener.setCallback(new TimeshiftCallback() {
										@Override
										public void onSeek(String time) {
											reloadPlayback(time);
										}
									});
									progressBarGetter()
											.setOnSeekChangeListener(seekListener);
								}
							} else {
								ijkVideoView.showController(this, this);
							}
						}
					} else {
						previousLine();
					}
				} else if (timeshiftEnabled) {
					if (ijkVideoView.getVisibility() == View.VISIBLE) {
						if (currentPlayUrl.toLowerCase().startsWith("rtsp")) {
							setControlBarVisible(true);
							if (seekListener == null) {
								seekListener = new TimeshiftSeekListener(
										progressBarGetter());
								seekListener.setCallback(new TimeshiftCallback() {
									@Override
									public void onSeek(String time) {
										reloadPlayback(time);
									}
								});
								progressBarGetter()
										.setOnSeekChangeListener(seekListener);
							}
						} else {
							ijkVideoView.showController(this, this);
						}
					}
				} else {
					nextLine();
				}
			} else if (touchX > screenWidth() / 2) {
				if (distanceY > 0.0F) {
					if (reverseUDByScroll) {
						nextProgram();
					} else {
						previousProgram();
					}
				} else if (reverseUDByScroll) {
					previousProgram();
				} else {
					nextProgram();
				}
			}
		}
		// 屏幕左半边上下滑动调节音量
		if (Math.abs(distanceX) < Math.abs(distanceY) && touchX < screenWidth() / 2) {
			if (Math.abs(distanceY) > 10.0F) {
				if (distanceY < 0.0F) {
					step = -1;
				}
			} else {
				step = 0;
			}
			currentVolume = Math.min(maxVolume, Math.max(0, step + currentVolume));
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
			volumeInfo.setText("\u97f3\u91cf   " + currentVolume * 100 / maxVolume + "%");
			volumeInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 3 / 2);
			volumeInfo.setVisibility(View.VISIBLE);
			if (hideVolumeRunnable == null) {
				hideVolumeRunnable = new Runnable() {
					@Override
					public void run() {
						sendEmptyMessageWhat(25);
					}
				};
			} else {
				messageHandler.removeCallbacks(hideVolumeRunnable);
			}
			messageHandler.postDelayed(hideVolumeRunnable, 2000L);
		}
		touchDown = false;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		// 设置频道列表
		groupAdapter = new GroupAdapter(this, channelGroups,
				typeIndex);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (controlBar.getVisibility() == View.VISIBLE) {
			setControlBarVisible(false);
		} else if (bottomEpg.getVisibility() == View.VISIBLE) {
			try {
				bottomEpg.setVisibility(View.GONE);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		} else {
			try {
				showChannelListPanel();
			} catch (Exception e2) {
			}
		}
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			ijkVideoView.release();
			xVideoView.stopPlayback();
			TVCore.stopPlay();
		} catch (Exception e) {
		}
		heartbeatTimer.cancel();
		if (sourceTimer != null)
			sourceTimer.cancel();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		startTimers();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchDown = true;
			currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		boolean handled = false;
		try {
			handled = gestureDetector.onTouchEvent(event);
		} catch (Exception e) {
		}
		return handled;
	}

	@Override
	public void onUrlChanged(String newUrl) {
		sendMessageWhat(15, newUrl);
	}

	public class PreparedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("TVBUS_ONPREPARED".equals(intent.getAction())) {
				sendEmptyMessageWhat(30);
			}
		}
	}

	class ApkDownloadThread extends Thread {
		@Override
		public void run() {
			InputStream is = null;
			FileOutputStream fos = null;
			HttpURLConnection conn = null;

			try {
				File dir = new File(downloadDir);
				if (!dir.exists())
					dir.mkdirs();
				conn = (HttpURLConnection) new URL(UpdateChecker.url).openConnection();
				boolean gitee = UpdateChecker.url.indexOf("gitee") > 0 ? true : false;
				if (gitee == false)
					conn.setRequestProperty("Accept-Encoding", "identity");
				else {
					conn.setRequestProperty(
							"User-Agent",
							"Mozilla/5.0 (Macintosh;Intel Mac OS X 10_12_6) ");

					conn.setRequestProperty(
							"Cookie",
							"user_locale=zh-CN; oschina_new_user=false; remember_user_token=YOUR_REMEMBER_USER_TOKEN; remove_bulletin=gitee-maintain-1583921812; remote_way=svn; tz=Asia%2FShanghai; Hm_lvt_24f17767262929947cc3631f99bfd274=1584001314,1584004331,1584005905,1584006413; Hm_lpvt_24f17767262929947cc3631f99bfd274=1584028654; gitee-session-n=YOUR_GITEE_SESSION");
				}
				conn.connect();
				int totalSize = 0;
				File file = new File(downloadDir, "tmpTV.apk");
				is = conn.getInputStream();
				fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len = -1;
				int readSize = 0;
				if (gitee == false)
					totalSize = conn.getContentLength();
				else {
					try {
						totalSize = (int) (Float.parseFloat(UpdateChecker.size) * 1000
								* 1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					readSize += len;
					downloadProgress.setProgress(totalSize > 0 ? (int) (readSize * 100L / totalSize) : 0);
				}
				downloading = false;
				Message msg = Message.obtain();
				msg.what = 156;
				messageHandler.sendMessage(msg);
				installApk();
			} catch (Exception e) {
				e.printStackTrace();
				downloading = false;
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
