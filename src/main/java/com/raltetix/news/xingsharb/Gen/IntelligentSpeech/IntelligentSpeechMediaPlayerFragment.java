/*
 * Plays server-provided news and newspaper audio and answers spoken commands. On creation it
 * requests a channel's news list and the newest newspaper's articles, and turns each item's
 * uploaded voice file path into a full URL chosen by the stored "voice" preference; it then starts
 * continuous speech recognition. Recognized text arrives on the handler and is matched exactly
 * against the stored command phrases. A match stops recognition, plays that command's response on
 * videoMp and, when the response ends, runs the command through executeCommand. Buttons and
 * commands share one content player mp, three URL lists with their indexes, readType (0 news, 1
 * newspaper, 2 search, 3 attachment, 4 weather) and the isRecognizer flag, which must stay in step
 * with the recognizer's real state.
 */
package com.raltetix.news.xingsharb.Gen.IntelligentSpeech;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.Gen.BaseFragment;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.event.CleanTextBus;
import com.raltetix.news.xingsharb.event.Pause;
import com.raltetix.news.xingsharb.util.SprfUtil;
import com.baidu.aip.asrwakeup3.core.mini.AutoCheck;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsCollections;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsData;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsDataOperateType;
import sense.support.v1.DataProvider.IntelligentSpeech.IntelligentSpeech;
import sense.support.v1.DataProvider.IntelligentSpeech.IntelligentSpeechCollections;
import sense.support.v1.DataProvider.IntelligentSpeech.IntelligentSpeechConfig;
import sense.support.v1.DataProvider.IntelligentSpeech.IntelligentSpeechData;
import sense.support.v1.DataProvider.IntelligentSpeech.IntelligentSpeechOperateType;
import sense.support.v1.DataProvider.IntelligentSpeech.IntelligentSpeechWeatherCollections;
import sense.support.v1.DataProvider.Newspaper.Newspaper;
import sense.support.v1.DataProvider.Newspaper.NewspaperArticleCollections;
import sense.support.v1.DataProvider.Newspaper.NewspaperArticleData;
import sense.support.v1.DataProvider.Newspaper.NewspaperArticleDataOperateType;
import sense.support.v1.DataProvider.Newspaper.NewspaperData;
import sense.support.v1.DataProvider.Newspaper.NewspaperDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;

/**
 * Fragment that owns the recognizer, both media players and all playback state, and is its own
 * click listener for every control in the inflated layout.
 */
public class IntelligentSpeechMediaPlayerFragment extends BaseFragment implements View.OnClickListener{
	//组件view
	private LinearLayout ll_intelligent_speech;
	//更多
	private TextView tv_intelligent_speech_more;
	//语音内容
	private TextView tv_intelligent_speech_content;

	//新闻控制播放器
	private TextView tv_intelligent_speech_read_news,
		   tv_intelligent_speech_read_news_on,
		   tv_intelligent_speech_read_news_next,
		   tv_intelligent_speech_read_news_stop;
	//报纸控制播放器
	private TextView tv_intelligent_speech_read_newspaper,
		   tv_intelligent_speech_read_newspaper_on,
		   tv_intelligent_speech_read_newspaper_next,
		   tv_intelligent_speech_read_newspaper_stop;
	//服务器请求实体对象
	private DocumentNewsCollections documentNewsCollections;
	/**
	 * Replaced in onCreateView by the collection stored through SprfUtil, which is why results
	 * checks it for null.
	 */
	private IntelligentSpeechCollections intelligentSpeechCollections = new IntelligentSpeechCollections();
	private NewspaperArticleCollections newspaperArticleCollections;
	//初始语音播放
	private MediaPlayer mp;
	// 语音播放
	private MediaPlayer videoMp;
	//语音识别器
	private MyRecognizer myRecognizer;
	//报纸对象
	private Newspaper newspaper;
	//token
	private String token;

	//播放哪一种类型
	private int readType = 0;

	/**
	 * Passed to MessageStatusRecogListener in onCreateView, so recognizer events reach handleMsg
	 * on the thread that created the fragment.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			handleMsg(msg);
		}
	};

	/**
	 * Only messages with what 6 and arg2 1 are handled, as the result callback. The trimmed text
	 * is appended to the running on-screen transcript, but only this single utterance is matched
	 * against the command phrases.
	 */
	protected void handleMsg(Message msg) {
		//识别结果回调
		if (msg.what == 6 && msg.arg2 == 1) {
			recognition = msg.obj.toString().trim();
			showRecognition += recognition;
			tv_intelligent_speech_content.setText(showRecognition);
			results(recognition);
		}
	}

	/**
	 * Set by IntelligentSpeechWeatherHandler; only its first element is read.
	 */
	private IntelligentSpeechWeatherCollections intelligentSpeechWeatherCollections;

	/**
	 * Command matched most recently; executeCommand reads it after the response audio ends, so
	 * results must set it before calling prepareCommand.
	 */
	private IntelligentSpeech currentIntelligentSpeech;

	//语音识别
	private String recognition = "";
	/**
	 * Grows with every result until a CleanTextBus event empties it.
	 */
	private String showRecognition = "";

	//资讯
	private ArrayList<String> documentNewsReadList =new ArrayList<>();
	/**
	 * Position in documentNewsReadList, shared by the news buttons, the next/previous commands and
	 * the completion listener; only the news read-list command resets it to 0.
	 */
	private int readIndex = 0;
	private String content = "";
	/**
	 * Whether the recognizer has been started; start sets it and every stop call clears it, so
	 * paths can check it before starting or stopping.
	 */
	private boolean isRecognizer = false;

	//报纸
	private ArrayList<String> newspaperReadList =new ArrayList<>();

	//搜索
	private ArrayList<String> documentNewsSeachList =new ArrayList<>();
	private DocumentNewsCollections documentNewsCollectionsSearchList;
	/**
	 * Position in newspaperReadList, used the same way as readIndex when readType is 1.
	 */
	private int newspaperReadIndex = 0;
	/**
	 * Position in documentNewsSeachList, reset to 0 by the search command and advanced by the
	 * completion listener.
	 */
	private int readDocumentNewsSearchIndex = 0;

	//是否暂停播放
	private int readDocumentNewsState = 0;
	/**
	 * Same 0 idle, 1 playing, 2 paused cycle as readDocumentNewsState; each toggle resets the
	 * other's state to 0 so only one button shows as active.
	 */
	private int readNewspaperState = 0;
	/**
	 * 0 until the first channel result arrives; after that, further results are appended to
	 * documentNewsCollections without rebuilding the read list.
	 */
	private int loadDocument = 0;

	/**
	 * Order matters: the layout must be inflated before initData, because the network callbacks
	 * touch views and the lists. The recognizer must be built before start, and mp must exist
	 * before any button or command uses it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState){
		super.onCreateView(inflater, container, savedInstanceState);
		// 重写母方法，加载子页面內容
		setFrameMainContentView(inflater, container, savedInstanceState);
		//注册事件订阅者
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initView();
		initData();
		// May yield null, which results tolerates.
		intelligentSpeechCollections = SprfUtil.getIntelligentSpeechArray(base_context);
		//初始化识别
		MessageStatusRecogListener recogListener = new MessageStatusRecogListener(handler);
		myRecognizer = new MyRecognizer(getActivity(), recogListener);
		mp = new MediaPlayer();
		// isRecognizer is still false on first creation, so listening always begins here.
		if(!isRecognizer){
			start();
		}
		return rootView;
	}

	/**
	 * Starts two independent requests; their handlers fill documentNewsReadList and
	 * newspaperReadList whenever the responses arrive.
	 */
	private void initData() {
		LoadDocumentNewsDataByChannel();
		//加载报纸
		LoadNewspaper();
	}

	/**
	 * Searches the whole site for searchKey using the caller's searchType, taking page 1 with 30
	 * items; DocumentNewsBySiteHandler rebuilds the search list and starts playback.
	 */
	private void LoadDocumentNewsDataBySite(String searchKey, int searchType) {
		String siteUrl = base_context.getString(R.string.config_site_url);
		Site _data = new Site();
		// Integer.parseInt throws NumberFormatException if config_site_id is not a plain integer.
		_data.setSiteId(Integer.parseInt(base_context.getString(R.string.config_site_id)));
		_data.setSiteUrl(siteUrl);
		DocumentNewsBySiteHandler documentNewsBySiteHandler = new DocumentNewsBySiteHandler();
		DocumentNewsData dataAccess = new DocumentNewsData(documentNewsBySiteHandler);
		dataAccess.setSite(_data);
		dataAccess.setSearchKey(searchKey);
		dataAccess.setSearchType(searchType);
		dataAccess.setPageIndex(1);
		dataAccess.setPageSize(30);
		//设置栏目在栏目列表中显示的位置
		dataAccess.setShowInClientIndex(-1);
		dataAccess.GetDataFromHttp(DocumentNewsDataOperateType.GetListBySite,true);
	}

	/**
	 * Requests page 1 (30 items) of the fixed channel 100452; DocumentNewsByChannelHandler
	 * receives the result.
	 */
	private void LoadDocumentNewsDataByChannel() {
		String siteUrl = base_context.getString(R.string.config_site_url);
		Site _site = new Site();
		_site.setSiteId(Integer.parseInt(base_context.getString(R.string.config_site_id)));
		_site.setSiteUrl(siteUrl);
		Channel _channel = new Channel();
		_channel.setChannelId(100452);

		DocumentNewsByChannelHandler documentNewsByChannelHandler =  new DocumentNewsByChannelHandler();
		DocumentNewsData data = new DocumentNewsData(documentNewsByChannelHandler);
		data.setSite(_site);
		data.setChannel(_channel);
		data.setPageIndex(1);
		data.setPageSize(30);
		data.setShowInClientIndex(-1);
		data.GetDataFromHttp(DocumentNewsDataOperateType.GetListByChannel,true);
	}

	//加载新闻
	private void readData()
	{

		// For each item, the male path is used when the "voice" preference equals "xiaowei", and
		// the female path when it equals "xiaomeng" (the default if unset); any other value adds
		// nothing. The site URL is prefixed, so site S plus path P gives S+P. Items with an empty
		// path are skipped, so list indexes need not match collection indexes.
		for (int i = 0; i < documentNewsCollections.size(); i++) {
			//设置语音听书 doc 男主播 male
			if(SprfUtil.getString(base_context, "voice", "xiaomeng").equals("xiaowei"))
			{
				if(!documentNewsCollections.get(i).getSpeechVoiceMaleUploadFilePath().equals(""))
				{
					documentNewsReadList.add(getString(R.string.config_site_url)+documentNewsCollections.get(i).getSpeechVoiceMaleUploadFilePath());
				}
			}
			//设置语音听书 doc 女主播 female
			else if(SprfUtil.getString(base_context, "voice", "xiaomeng").equals("xiaomeng"))
			{
				if(!documentNewsCollections.get(i).getSpeechVoiceFemaleUploadFilePath().equals(""))
				{
					documentNewsReadList.add(getString(R.string.config_site_url)+documentNewsCollections.get(i).getSpeechVoiceFemaleUploadFilePath());
				}
			}
		}
	}

	/**
	 * First step of a two-request chain: fetch the newest issue of channel 15, then
	 * NewspaperOfNewHandler stores it and requests its articles.
	 */
	private void LoadNewspaper() {
		String siteUrl = getString(R.string.config_site_url);
		Site _site = new Site();
		_site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
		_site.setSiteUrl(siteUrl);
		Channel _channel = new Channel();
		//设置报纸栏目ID
		_channel.setChannelId(15);
		//获取最新一期报纸
		NewspaperOfNewHandler newspaperOfNewHandler = new NewspaperOfNewHandler();
		NewspaperData data = new NewspaperData(newspaperOfNewHandler);
		data.setSite(_site);
		data.setChannel(_channel);
		data.GetDataFromHttp(NewspaperDataOperateType.GetNewOne);
	}

	/**
	 * Depends on newspaper having been set by NewspaperOfNewHandler. Page index 0 and size 2000
	 * ask for the issue's articles in one response.
	 */
	private void loadNewspaperArticleListData() {
		String siteUrl = getString(R.string.config_site_url);
		Site _site = new Site();
		_site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
		_site.setSiteUrl(siteUrl);
		NewspaperArticleListByNewspaperHandler newspaperArticleListByNewspaperHandler =  new NewspaperArticleListByNewspaperHandler();
		NewspaperArticleData dataAccess = new NewspaperArticleData(newspaperArticleListByNewspaperHandler);
		dataAccess.setSite(_site);
		dataAccess.setNewspaper(newspaper);
		dataAccess.setPageIndex(0);
		dataAccess.setPageSize(2000);
		dataAccess.GetDataFromHttp(NewspaperArticleDataOperateType.GetListByNewspaper);
	}

	/**
	 * Inflates the layout into BaseFragment's bodyLayout before looking up views through rootView;
	 * the lookups would return null if the order were reversed. Every control routes to onClick.
	 */
	private void initView() {
		bodyLayout.addView(base_context.getLayoutInflater().inflate(R.layout.intelligent_speech_fragment, null));
		ll_intelligent_speech = (LinearLayout) rootView.findViewById(R.id.ll_intelligent_speech);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ll_intelligent_speech.setLayoutParams(params);
		tv_intelligent_speech_more = (TextView) rootView.findViewById(R.id.tv_intelligent_speech_more);
		tv_intelligent_speech_content = (TextView) rootView.findViewById(R.id.tv_intelligent_speech_content);

		tv_intelligent_speech_read_news = (TextView) rootView.findViewById(R.id.tv_intelligent_speech_read_news);
		tv_intelligent_speech_read_news_on = (TextView) rootView.findViewById(R.id.tv_intelligent_speech_read_news_on);
		tv_intelligent_speech_read_news_next = (TextView) rootView.findViewById(R.id.tv_intelligent_speech_read_news_next);
		tv_intelligent_speech_read_news_stop = (TextView) rootView.findViewById(R.id.tv_intelligent_speech_read_news_stop);

		tv_intelligent_speech_more.setOnClickListener(this);
		tv_intelligent_speech_read_news.setOnClickListener(this);
		tv_intelligent_speech_read_news_on.setOnClickListener(this);
		tv_intelligent_speech_read_news_next.setOnClickListener(this);
		tv_intelligent_speech_read_news_stop.setOnClickListener(this);

		tv_intelligent_speech_read_newspaper = (TextView) rootView.findViewById(R.id.tv_intelligent_speech_read_newspaper);
		tv_intelligent_speech_read_newspaper_on = (TextView) rootView.findViewById(R.id.tv_intelligent_speech_read_newspaper_on);
		tv_intelligent_speech_read_newspaper_next = (TextView) rootView.findViewById(R.id.tv_intelligent_speech_read_newspaper_next);
		tv_intelligent_speech_read_newspaper_stop = (TextView) rootView.findViewById(R.id.tv_intelligent_speech_read_newspaper_stop);

		tv_intelligent_speech_read_newspaper.setOnClickListener(this);
		tv_intelligent_speech_read_newspaper_on.setOnClickListener(this);
		tv_intelligent_speech_read_newspaper_next.setOnClickListener(this);
		tv_intelligent_speech_read_newspaper_stop.setOnClickListener(this);

	}

	/**
	 * Builds the recognition parameters (endpoint timeout 0, no volume callbacks, punctuation
	 * disabled, pid 15362), runs AutoCheck on them, then starts the recognizer and marks it as
	 * running.
	 */
	private void start() {
		Map<String, Object> params = new HashMap<String, Object>();
		// 设置识别参数
		params.put("vad.endpoint-timeout", 0);

		int pid = 15362;
		params.put("pid",pid);
		params.put("accept-audio-volume",false);
		params.put("disable-punctuation",true);

		// On message 100 AutoCheck reports its result. obtainErrorMessage is called while holding
		// the object's lock, and its return value is not used here.
		AutoCheck autoCheck = new AutoCheck(base_context, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 100) {
					AutoCheck autoCheck = (AutoCheck) msg.obj;
					synchronized (autoCheck) {
						autoCheck.obtainErrorMessage();
					}
				}
			}

		}, false);

		autoCheck.checkAsr(params);

		myRecognizer.start(params);
		isRecognizer = true;
	}


	/**
	 * Plays the matched command's spoken response on the separate videoMp, so the content player
	 * mp keeps its position. getUrlFilePath is used when it is non-empty; otherwise
	 * getResponseVoiceUrl is parsed as a Uri. When the response finishes, executeCommand runs. If
	 * an IOException occurs it is printed and the command does not run.
	 */
	private void prepareCommand() {
		//初始化 mediaPlayer
		if(currentIntelligentSpeech != null)
		{
			try {
				//播放
				if (videoMp != null) videoMp.release();
				videoMp = new MediaPlayer();
				if (currentIntelligentSpeech.getUrlFilePath() != null && currentIntelligentSpeech.getUrlFilePath().length() > 0)
				{
					videoMp.reset();
					videoMp.setDataSource(currentIntelligentSpeech.getUrlFilePath());
				}
				else
				{
					Uri uri = Uri.parse(currentIntelligentSpeech.getResponseVoiceUrl());
					videoMp.reset();
					videoMp.setDataSource(base_context, uri);
				}
				videoMp.prepare();
				videoMp.start();
				videoMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						executeCommand();
					}
				});
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Runs currentIntelligentSpeech's command after its response audio has ended. Read commands
	 * reset their index and toggle state, next and previous move within the list selected by
	 * readType, weather and search start network requests, and wait or pause hand control back to
	 * the recognizer.
	 */
	private void executeCommand() {
		switch (currentIntelligentSpeech.getCommandType()) {
			case IntelligentSpeechConfig.COMMAND_TYPE_WAIT:
				//用户说话
				start();
				break;
			case IntelligentSpeechConfig.COMMAND_TYPE_PAUSE:
				//用户可中断 停止
				if(mp.isPlaying())
				{
					mp.pause();
				}
				if(!isRecognizer)
				{
					start();
				}
				break;
			// releaseMediaPlayer sets both toggle states to 0, so readDocumentChange takes its
			// start branch and plays from item 0.
			case IntelligentSpeechConfig.COMMAND_TYPE_DOCUMENT_NEWS_READ_LIST:
				readIndex = 0;
				//阅读文章/资讯（播放）
				readType = 0;
				releaseMediaPlayer();
				readDocumentChange();
				break;
			case IntelligentSpeechConfig.COMMAND_TYPE_NEWSPAPER_READ_LIST:
				//阅读电子报
				newspaperReadIndex = 0;
				readType = 1;
				releaseMediaPlayer();
				readNewspaperChange();
				break;
			//听附件
			case IntelligentSpeechConfig.COMMAND_TYPE_INTRO_READ:
				//设置语音听书
						Log.e("fsl","content = " + content);
				//初始化 mediaPlayer
				if(mp == null)
				{
					mp = new MediaPlayer();
				}
				else
				{
					mp.stop();
					mp.release();
					mp = null;
					mp = new MediaPlayer();
				}
				//阅读附件
				if(!TextUtils.isEmpty(currentIntelligentSpeech.getSpeechVoiceFemaleUploadFilePath()))
				{
					// readType 3 sends the completion listener to its default branch, which
					// restarts recognition after the attachment. Only the female path is used
					// here, whatever the voice preference.
					readType = 3;
					playAudio(base_context.getString(R.string.config_site_url) + currentIntelligentSpeech.getSpeechVoiceFemaleUploadFilePath());
				}
				break;
			// A readType of 0 moves through the news list; any other value, including search (2),
			// moves through the newspaper list. With 3 items, index 0 goes to 1 and then 2; at 2 a
			// toast is shown instead. With an empty list, size minus 1 is -1, so the index never
			// moves.
			case IntelligentSpeechConfig.COMMAND_TYPE_NEXT:
				//阅读下一篇（播放）
				if(readType == 0)
				{
					if(readIndex < documentNewsReadList.size() - 1)
					{
						readIndex++;
						mp.stop();
						mp.release();
						mp = null;
						mp = new MediaPlayer();
						playAudio(documentNewsReadList.get(readIndex));
					}
					else
					{
						Toast.makeText(base_context,"已经是第最后一条",Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					if(newspaperReadIndex < newspaperReadList.size() - 1)
					{
						newspaperReadIndex++;
						mp.stop();
						mp.release();
						mp = null;
						mp = new MediaPlayer();
						playAudio(newspaperReadList.get(newspaperReadIndex));
					}
					else
					{
						Toast.makeText(base_context,"已经是第最后一条",Toast.LENGTH_SHORT).show();
					}
				}
				break;
			// Mirror of COMMAND_TYPE_NEXT. With index 2 the previous item is 1; at index 0 a toast
			// is shown instead.
			case IntelligentSpeechConfig.COMMAND_TYPE_PREVIEW:
				//阅读上一篇 （播放）
				if(readType == 0)
				{
					if(readIndex > 0)
					{
						readIndex--;
						mp.stop();
						mp.release();
						mp = null;
						mp = new MediaPlayer();
						playAudio(documentNewsReadList.get(readIndex));
					}
					else
					{
						Toast.makeText(base_context,"已经是第一条",Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					if(newspaperReadIndex > 0)
					{
						newspaperReadIndex--;
						mp.stop();
						mp.release();
						mp = null;
						mp = new MediaPlayer();
						playAudio(newspaperReadList.get(newspaperReadIndex));
					}
					else
					{
						Toast.makeText(base_context,"已经是第一条",Toast.LENGTH_SHORT).show();
					}
				}
				break;

			// Each weather command passes its own type to weather; playback starts in
			// IntelligentSpeechWeatherHandler.
			case IntelligentSpeechConfig.COMMAND_TYPE_TOMORROW_WEATHER:
				weather(IntelligentSpeechConfig.COMMAND_TYPE_TOMORROW_WEATHER);
				break;
			case IntelligentSpeechConfig.COMMAND_TYPE_TODAY_WEATHER:
				weather(IntelligentSpeechConfig.COMMAND_TYPE_TODAY_WEATHER);
				break;
			case IntelligentSpeechConfig.COMMAND_TYPE_AFTER_TOMORROW_WEATHER:
				weather(IntelligentSpeechConfig.COMMAND_TYPE_AFTER_TOMORROW_WEATHER);
				break;
			// An empty search key leaves readType at 2 but sends no request, so nothing plays.
			case IntelligentSpeechConfig.COMMAND_TYPE_DOCUMENT_NEWS_READ_SEARCH_LIST:
				readDocumentNewsSearchIndex = 0;
				readType = 2;
				if(!TextUtils.isEmpty(currentIntelligentSpeech.getSearchKey()))
					LoadDocumentNewsDataBySite(currentIntelligentSpeech.getSearchKey(),5);
				break;

			default:
				break;
		}
	}



	/**
	 * Compares the whole utterance with each stored phrase using exact equals, so any extra word
	 * prevents a match. The loop does not stop at a hit, so a later entry with the same phrase
	 * replaces currentIntelligentSpeech and restarts videoMp.
	 */
	private void results(String results) {
		if(intelligentSpeechCollections != null)
		{
			for (IntelligentSpeech intelligentSpeech : intelligentSpeechCollections
					) {
				if(results.equals(intelligentSpeech.getIntelligentSpeechVoice()))
				{
					Log.e("fsl",".... = " + intelligentSpeech.getIntelligentSpeechVoice());
					currentIntelligentSpeech = intelligentSpeech;
					myRecognizer.stop();
					isRecognizer = false;
					content = intelligentSpeech.getReaderContent();
					prepareCommand();
				}
			}
		}
	}

	//搜索新闻
	private void readDocumentNewsSeach()
	{
		//初始化 mediaPlayer
		if(mp == null)
		{
			mp = new MediaPlayer();
		}
		else
		{
			mp.stop();
			mp.release();
			mp = null;
			mp = new MediaPlayer();
		}
		// Plays from readDocumentNewsSearchIndex, which the search command set to 0. An empty
		// result list plays nothing, but recognition is still stopped and both toggles are
		// returned to their idle labels and state 0.
		if(documentNewsSeachList.size() != 0)
		{
			playAudio(documentNewsSeachList.get(readDocumentNewsSearchIndex));
		}
		if(isRecognizer)
		{
			myRecognizer.stop();
			isRecognizer = false;
		}
		tv_intelligent_speech_read_news.setText("读新闻");
		readDocumentNewsState = 0;
		tv_intelligent_speech_read_newspaper.setText("读报纸");
		readNewspaperState = 0;
	}




	//读新闻
	private void readDocumentChange()
	{
		// Three-state toggle for the news button. State 0 plays documentNewsReadList from
		// readIndex, stops listening and becomes 1. State 1 pauses, starts listening and becomes
		// 2. State 2 becomes 1 and resumes playback.
		if(readDocumentNewsState == 0)
		{
			//初始化 mediaPlayer
			if(mp == null)
			{
				mp = new MediaPlayer();
			}
			else
			{
				// Only a player that is playing is replaced; an idle or paused one is reused, and
				// playAudio resets it before loading the new source.
				if(mp.isPlaying())
				{
					mp.stop();
					mp.release();
					mp = null;
					mp = new MediaPlayer();
				}
			}
			if(documentNewsReadList.size() != 0)
			{
				playAudio(documentNewsReadList.get(readIndex));
			}
			if(isRecognizer)
			{
				myRecognizer.stop();
				isRecognizer = false;
			}
			tv_intelligent_speech_read_news.setText("暂停读新闻");
			readDocumentNewsState = 1;
		}
		else if(readDocumentNewsState == 1)
		{
			mp.pause();
			readDocumentNewsState = 2;
			// The label changes to "continue" only when recognition was not already running.
			if(!isRecognizer)
			{
				start();
				tv_intelligent_speech_read_news.setText("继续读新闻");
			}
		}
		else if(readDocumentNewsState == 2)
		{
			readDocumentNewsState = 1;
			// mp.start() runs only inside this branch, so playback resumes only when the
			// recognizer was active and has now been stopped.
			if(isRecognizer)
			{
				tv_intelligent_speech_read_news.setText("暂停读新闻");
				myRecognizer.stop();
				isRecognizer = false;
				mp.start();
			}
		}
		// Starting or toggling news returns the newspaper toggle to idle, so the next newspaper
		// press starts it fresh.
		tv_intelligent_speech_read_newspaper.setText("读报纸");
		readNewspaperState = 0;
	}

	//读报纸
	private void readNewspaperChange()
	{
		// Newspaper counterpart of readDocumentChange, using newspaperReadList, newspaperReadIndex
		// and readNewspaperState, and resetting the news toggle at the end.
		if(readNewspaperState == 0)
		{
			//初始化 mediaPlayer
			if(mp == null)
			{
				mp = new MediaPlayer();
			}
			else
			{
				if(mp.isPlaying())
				{
					mp.stop();
					mp.release();
					mp = null;
					mp = new MediaPlayer();
				}
			}
			if(newspaperReadList.size() != 0)
			{
				playAudio(newspaperReadList.get(newspaperReadIndex));
			}
			if(isRecognizer)
			{
				myRecognizer.stop();
				isRecognizer = false;
			}
			tv_intelligent_speech_read_newspaper.setText("暂停读报纸");
			readNewspaperState = 1;
		}
		else if(readNewspaperState == 1)
		{
			mp.pause();
			readNewspaperState = 2;
			if(!isRecognizer)
			{
				start();
				tv_intelligent_speech_read_newspaper.setText("继续读报纸");
			}
		}
		else if(readNewspaperState == 2)
		{
			readNewspaperState = 1;
			if(isRecognizer)
			{
				tv_intelligent_speech_read_newspaper.setText("暂停读报纸");
				myRecognizer.stop();
				isRecognizer = false;
				mp.start();
			}
		}
		tv_intelligent_speech_read_news.setText("读新闻");
		readDocumentNewsState = 0;
	}

	/**
	 * Replaces mp with a fresh idle player and returns both toggles to state 0 with their initial
	 * labels; list indexes are kept, so the next start resumes at the current item. It requires mp
	 * to be non-null.
	 */
	private void releaseMediaPlayer()
	{
		mp.stop();
		mp.release();
		mp = null;
		mp = new MediaPlayer();
		tv_intelligent_speech_read_news.setText("读新闻");
		tv_intelligent_speech_read_newspaper.setText("读报纸");
		readDocumentNewsState = 0;
		readNewspaperState = 0;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId())
		{
			//更多
			case R.id.tv_intelligent_speech_more:
				//使用说明
				Intent intent = new Intent(base_context, OutWebViewGen.class);
				// Opens the usage page in OutWebViewGen, passing "url" and "name" extras.
				Bundle data = new Bundle();
				data.putString("url",
						"https://news.example/default.php?mod=channel&a=list&channel_id=102933&temp=channel_list_ldm");
				data.putString("name", "使用说明");
				intent.putExtras(data);
				base_context.startActivity(intent);
				break;
			//读新闻开始
			case R.id.tv_intelligent_speech_read_news:
				readDocumentChange();
				break;
			//下一条
			case R.id.tv_intelligent_speech_read_news_next:
				// Same bounds as the voice next command, but it also stops the recognizer, because
				// a button can be pressed while the fragment is listening.
				if(readIndex < documentNewsReadList.size() - 1)
				{
					readIndex++;
					mp.stop();
					mp.release();
					mp = null;
					mp = new MediaPlayer();
					playAudio(documentNewsReadList.get(readIndex));
					if(isRecognizer)
					{
						myRecognizer.stop();
						isRecognizer = false;
					}
				}
				else
				{
					Toast.makeText(base_context,"已经是第最后一条",Toast.LENGTH_SHORT).show();
				}
				break;
			//上一条
			case R.id.tv_intelligent_speech_read_news_on:
				if(readIndex > 0)
				{
					readIndex--;
					mp.stop();
					mp.release();
					mp = null;
					mp = new MediaPlayer();
					playAudio(documentNewsReadList.get(readIndex));
					if(isRecognizer)
					{
						myRecognizer.stop();
						isRecognizer = false;
					}
				}
				else
				{
					Toast.makeText(base_context,"已经是第一条",Toast.LENGTH_SHORT).show();
				}
				break;
			//停止
			case R.id.tv_intelligent_speech_read_news_stop:
				// Only acts while audio is playing, so pressing stop during a pause leaves the
				// toggle state unchanged.
				if (mp.isPlaying()){
					releaseMediaPlayer();
					if(!isRecognizer)
					{
						start();
					}
				}
				break;

			//读报纸开始
			case R.id.tv_intelligent_speech_read_newspaper:
				readNewspaperChange();
				break;
			//下一条
			case R.id.tv_intelligent_speech_read_newspaper_next:
				if(newspaperReadIndex < newspaperReadList.size() - 1)
				{
					newspaperReadIndex++;
					mp.stop();
					mp.release();
					mp = null;
					mp = new MediaPlayer();
					playAudio(newspaperReadList.get(newspaperReadIndex));
					if(isRecognizer)
					{
						myRecognizer.stop();
						isRecognizer = false;
					}
				}
				else
				{
					Toast.makeText(base_context,"已经是第最后一条",Toast.LENGTH_SHORT).show();
				}
				break;
			//上一条
			case R.id.tv_intelligent_speech_read_newspaper_on:
				if(newspaperReadIndex > 0)
				{
					newspaperReadIndex--;
					mp.stop();
					mp.release();
					mp = null;
					mp = new MediaPlayer();
					playAudio(newspaperReadList.get(newspaperReadIndex));
					if(isRecognizer)
					{
						myRecognizer.stop();
						isRecognizer = false;
					}
				}
				else
				{
					Toast.makeText(base_context,"已经是第一条",Toast.LENGTH_SHORT).show();
				}
				break;
			//停止
			case R.id.tv_intelligent_speech_read_newspaper_stop:
				if (mp.isPlaying()){
					releaseMediaPlayer();
					if(!isRecognizer)
					{
						start();
					}
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Loads and plays one URL on mp, creating the player if needed; reset lets a reused player
	 * take a new source. If prepare fails, the method returns before start and before the
	 * completion listener is set, so auto-advance stops. On completion the listener advances
	 * through the list chosen by readType; for example, with 3 news items, finishing item 1 makes
	 * readIndex 2 and plays the third.
	 */
	private void playAudio(String videoURL) {
		//开启音频
		if(mp == null)
		{
			mp = new MediaPlayer();
		}
		try {
			String vedioUrl = videoURL;
			Uri uri = Uri.parse(vedioUrl);
			mp.reset();
            mp.setDataSource(base_context, uri);
			mp.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		mp.start();
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				switch (readType)
				{
					//阅读新闻
					case 0:
						readIndex++;
						if(readIndex < documentNewsReadList.size())
						{
							// The finished player is released and cleared, so the recursive
							// playAudio call builds a new one.
							mp.release();
							mp = null;
							playAudio(documentNewsReadList.get(readIndex));
						}
						break;
					//阅读报纸
					case 1:
						newspaperReadIndex++;
						if(newspaperReadIndex < newspaperReadList.size())
						{
							mp.release();
							mp = null;
							playAudio(newspaperReadList.get(newspaperReadIndex));
						}
						break;
					//阅读搜索文章
					case 2:
						readDocumentNewsSearchIndex++;
						if(readDocumentNewsSearchIndex < documentNewsSeachList.size())
						{
							mp.release();
							mp = null;
							playAudio(documentNewsSeachList.get(readDocumentNewsSearchIndex));
						}
						break;
					//听附件、阅读天气等，播放完后重新开始识别
					default:
						start();
						break;
				}

			}
		});
	}


	/**
	 * Asks the server for the spoken weather of the stored city, defaulting to "长沙市", for the
	 * requested day type; IntelligentSpeechWeatherHandler receives the result.
	 */
	private void weather(int command_type) {
		String siteUrl = base_context.getString(R.string.config_site_url);
		Site _data = new Site();
		_data.setSiteId(Integer.parseInt(base_context.getString(R.string.config_site_id)));
		_data.setSiteUrl(siteUrl);
		IntelligentSpeechWeatherHandler intelligentSpeechWeatherHandler = new IntelligentSpeechWeatherHandler();
		IntelligentSpeechData dataAccess = new IntelligentSpeechData(intelligentSpeechWeatherHandler);
		dataAccess.setSite(_data);
		dataAccess.setCity(SprfUtil.getString(base_context, "city","长沙市"));
		dataAccess.setCommand_type(command_type);
		dataAccess.GetDataFromHttp(IntelligentSpeechOperateType.GetWeatherSpeechUrl,true);
	}

	/**
	 * Clears the transcript, stops content playback and resets the toggles. Because mp has just
	 * been replaced with an idle player, isPlaying is false and the condition always leads to
	 * start.
	 */
	@Subscribe
	public void onEventMainThread(CleanTextBus cleanTextBus)
	{
		showRecognition = "";
		tv_intelligent_speech_content.setText("");
		releaseMediaPlayer();
		if(!isRecognizer || (isRecognizer && !mp.isPlaying()))
			start();
	}

	/**
	 * Stops content playback and resets the toggles; the recognizer and videoMp are left as they
	 * are.
	 */
	@Subscribe
	public void onEventMainThread(Pause pause)
	{
		releaseMediaPlayer();
	}

	/**
	 * Stops listening while the fragment is hidden and starts again when it is shown, if the
	 * recognizer is not already running.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(hidden)
		{
			if(isRecognizer)
			{
				myRecognizer.stop();
				isRecognizer = false;
			}
		}
		else
		{
			//判断是否已经开始录音
			if(!isRecognizer)
			{
				start();
			}
		}
	}

	/**
	 * Releases both players and the recognizer before the superclass teardown, then unregisters
	 * from EventBus so no events reach the destroyed fragment.
	 */
	@Override
	public void onDestroy() {
		mp.stop();
		mp.release();
		if (videoMp != null) videoMp.release();
		myRecognizer.release();
		super.onDestroy();
		//取消事件订阅者
		EventBus.getDefault().unregister(this);
	}

	//去除HTML标签和空格
	public static String delHtmlTag(String str) {
		// "[.[^>]]" is the union of '.' and any character except '>', so each "<...>" tag is
		// removed; then ASCII spaces are removed. For example, "<p>a b</p>" becomes "ab".
		return str.replaceAll("<[.[^>]]*>", "").replaceAll(" ", "");
	}

	/**
	 * Overrides dispatchMessage, so messages are handled directly rather than through
	 * handleMessage. msg.what is used as an ordinal of HttpClientStatus.
	 */
	private class NewspaperOfNewHandler extends Handler
	{
		@Override
		public void dispatchMessage(Message msg) {
			HttpClientStatus status = HttpClientStatus.values()[msg.what];
			switch (status) {
				case START_GET:
					break;
				case FINISH_GET:
					Object data = msg.obj;
					// Must be stored before loadNewspaperArticleListData, which reads this field.
					newspaper = (Newspaper)data;
					//获取报纸文章
					loadNewspaperArticleListData();
					break;
				case ERROR_GET:
					break;
				default:
					System.out.println("nothing to do");
					break;
			}
		}
	}

	/**
	 * Builds newspaperReadList with the same voice-preference rules as readData, appending to the
	 * list without clearing it first.
	 */
	private class NewspaperArticleListByNewspaperHandler extends Handler
	{
		@Override
		public void dispatchMessage(Message msg) {
			HttpClientStatus status = HttpClientStatus.values()[msg.what];
			switch (status) {
				case START_GET:
					break;
				case FINISH_GET:
					Object data = msg.obj;
					newspaperArticleCollections = (NewspaperArticleCollections) data;
					for (int i = 0; i < newspaperArticleCollections.size(); i++) {
						//设置语音听书 newspaper 男主播 male
						if(SprfUtil.getString(base_context, "voice", "xiaomeng").equals("xiaowei"))
						{
							if(!newspaperArticleCollections.get(i).getSpeechVoiceMaleUploadFilePath().equals(""))
							{
								newspaperReadList.add(getString(R.string.config_site_url)+newspaperArticleCollections.get(i).getSpeechVoiceMaleUploadFilePath());
							}
						}
						//设置语音听书 newspaper 女主播 female
						else if(SprfUtil.getString(base_context, "voice", "xiaomeng").equals("xiaomeng"))
						{
							if(!newspaperArticleCollections.get(i).getSpeechVoiceFemaleUploadFilePath().equals(""))
							{
								newspaperReadList.add(getString(R.string.config_site_url)+newspaperArticleCollections.get(i).getSpeechVoiceFemaleUploadFilePath());
							}
						}
					}


					break;
				case ERROR_GET:
					break;
				default:
					System.out.println("nothing to do");
					break;
			}
		}
	}

	//服务器请求实体类回调对象
	private class DocumentNewsByChannelHandler extends Handler
	{
		/**
		 * Receives the channel news list requested in initData.
		 */
		@Override
		public void dispatchMessage(Message msg) {
			HttpClientStatus status = HttpClientStatus.values()[msg.what];
			switch (status) {
				case START_GET:
					break;
				case FINISH_GET:
					// The first result both replaces the collection and builds
					// documentNewsReadList; later results only extend the collection.
					if(loadDocument == 0)
					{
						documentNewsCollections = (DocumentNewsCollections) msg.obj;
						readData();
						loadDocument = 1;
					}
					else
					{
						documentNewsCollections.addAll((DocumentNewsCollections) msg.obj);
					}
					break;
				case ERROR_GET:
					break;
				default:
					System.out.println("nothing to do");
					break;
			}
		}
	}
	//服务器请求实体类回调对象
	//站点搜索新闻
	private class DocumentNewsBySiteHandler extends Handler
	{
		/**
		 * Clears the previous search URLs, rebuilds them by voice preference, then starts playback
		 * at readDocumentNewsSearchIndex, so each new search replaces the last one.
		 */
		@Override
		public void dispatchMessage(Message msg) {
			HttpClientStatus status = HttpClientStatus.values()[msg.what];
			switch (status) {
				case START_GET:
					break;
				case FINISH_GET:
					documentNewsCollectionsSearchList = (DocumentNewsCollections) msg.obj;
					documentNewsSeachList.clear();
					for (int i = 0; i < documentNewsCollectionsSearchList.size(); i++) {
						//设置语音听书 doc 男主播 male
						if(SprfUtil.getString(base_context, "voice", "xiaomeng").equals("xiaowei"))
						{
							if(!documentNewsCollectionsSearchList.get(i).getSpeechVoiceMaleUploadFilePath().equals(""))
							{
								documentNewsSeachList.add(getString(R.string.config_site_url)+documentNewsCollectionsSearchList.get(i).getSpeechVoiceMaleUploadFilePath());
							}
						}
						//设置语音听书 doc 女主播 female
						else if(SprfUtil.getString(base_context, "voice", "xiaomeng").equals("xiaomeng"))
						{
							if(!documentNewsCollectionsSearchList.get(i).getSpeechVoiceFemaleUploadFilePath().equals(""))
							{
								documentNewsSeachList.add(getString(R.string.config_site_url)+documentNewsCollectionsSearchList.get(i).getSpeechVoiceFemaleUploadFilePath());
							}
						}
					}

					readDocumentNewsSeach();
					break;
				case ERROR_GET:
					break;
				default:
					System.out.println("nothing to do");
					break;
			}
		}
	}

	//天气
	private class IntelligentSpeechWeatherHandler extends Handler
	{
		/**
		 * Only the first element's weather_result path is used. When the path is non-empty it
		 * plays with readType 4, so recognition restarts after it finishes; an empty path or a
		 * request error goes straight back to listening.
		 */
		@Override
		public void dispatchMessage(Message msg) {
			HttpClientStatus status =  HttpClientStatus.values()[msg.what];
			switch (status) {
				case START_GET:
					break;
				case FINISH_GET:
					intelligentSpeechWeatherCollections = (IntelligentSpeechWeatherCollections) msg.obj;
					Log.e("fsl","intelligent = " + intelligentSpeechWeatherCollections.get(0).getWeather_result());
					//初始化 mediaPlayer
					if(mp == null)
					{
						mp = new MediaPlayer();
					}
					else
					{
						mp.stop();
						mp.release();
						mp = null;
						mp = new MediaPlayer();
					}
					//播放
					if(!TextUtils.isEmpty(intelligentSpeechWeatherCollections.get(0).getWeather_result()))
					{
						readType = 4;
						playAudio(base_context.getString(R.string.config_site_url) + intelligentSpeechWeatherCollections.get(0).getWeather_result());
					}
					else
					{
						start();
					}
					break;
				case ERROR_GET:
					if(!isRecognizer)
					{
						start();
					}
					break;
				default:
					System.out.println("nothing to do");
					break;
			}
		}
	}
}
