/*
 * Shows the headline news screen: an optional auto-rolling picture slider as a list header, above
 * a paged news list with pull-down refresh and pull-up "load more". onCreateView starts two
 * independent HTTP loads, slider and news, and each reports back through its own Handler subclass
 * that switches on the HttpClientStatus carried in Message.what. Completion flag slot 0 belongs to
 * the slider and slot 1 to the news list, and both handlers call setCompleteFlag and
 * hiddenProgressLayout for their slot. The shared refreshType field (1 first load, 2 header
 * refresh, 3 load more) tells the news handlers whether to build, replace or append list data.
 */
package com.raltetix.news.xingsharb.Gen.AffairsFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltetix.news.xingsharb.Control.HorizontalRollPicNormal;
import com.raltetix.news.xingsharb.Gen.BaseFragment;
import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsDetailGen;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.Plugins.PullToRefresh.PullToRefreshView;
import com.raltetix.news.xingsharb.R;

import java.util.ArrayList;
import java.util.List;

import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.DocumentNews.DocumentNews;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsCollections;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsData;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsDataOperateType;
import sense.support.v1.DataProvider.PicSlider.PicSliderCollections;
import sense.support.v1.DataProvider.PicSlider.PicSliderData;
import sense.support.v1.DataProvider.PicSlider.PicSliderDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.StringUtils;

/**
 * 要闻列表
 */
public class AffairsListFragment extends BaseFragment {

	/* 内容（新闻）列表数据集合 */
	DocumentNewsCollections documentNewsCollections;

	/* 内容列表适配器对象 */
	AffairsListFragmentAdapter affairsListFragmentAdapter;

	/* 传入的参数，轮播图 ChannelId */
	private int picSliderChannelId;

	/* 图片轮播栏 ImageView 目录 */
	private List<List> picBoxInfoList;

	/* 走马灯对象 */
	private HorizontalRollPicNormal horizontalRollPicNormal;

	/**
	 * Header view for the slider; rollPics replaces it with a freshly inflated one on every
	 * successful slider load.
	 */
	private View horizontalRollPicView;

	/* 轮播图数据集合 */
	private PicSliderCollections picSliderCollections;

	/**
	 * Found in initView; showListViewOfDocumentNewsList looks it up again only if it is still
	 * null.
	 */
	private ListView listViewOfDocumentNewsList;

	/* 传入的参数，加载新闻的栏目ChannelId */
	private int channelId;

	/**
	 * One-based page number of the news page being requested: reset to 1 by the header refresh,
	 * incremented by the footer refresh, and rolled back by the channel handler when a load-more
	 * fails.
	 */
	int PageIndex;
	
	/* 每页的条数 */
	private int PageSize;
	
	/* 加载新闻列表的方式 */
	private int loadDocumentNewsMode;

	/* 上传的参数，加载的栏目ChannelId */
	private int documentNewsChannelId;

	/* 上传的参数，加载的多个栏目ChannelIds */
	private String documentNewsChannelIds;

	/* 上传的参数，加载的单位SiteId */
	private int loadSiteId;

	/**
	 * The hosting Activity, captured in onCreateView and used for resources, inflation and
	 * starting activities.
	 */
	private Context _context;

	/**
	 * Resets the slider and news ids and the load mode to fixed values, then starts the header
	 * refresh animation, which reaches onHeaderRefresh in initListener and reloads both data sets.
	 */
	public void refresh() {
		this.picSliderChannelId = 100795;
		this.loadDocumentNewsMode = 0;
		this.documentNewsChannelId = 100039;
		this.documentNewsChannelIds = "";
		pullToRefreshView.headerRefreshing();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The order matters: initView needs the rootView built by setFrameMainContentView,
		// initListener needs the pullToRefreshView found by initView, and the two loads need the
		// ids and page values set by initParamData.
		this._context = this.getActivity();
		setFrameMainContentView(inflater, container, savedInstanceState);
		initView(inflater);
		initListener();
		initParamData();
		// Both slots start false because both the slider and the news list are about to be
		// fetched.
		loadCompleteFlagArr = new Boolean[2];
		loadCompleteFlagArr[0] = false;
		loadCompleteFlagArr[1] = false;
		displayProgressLayout();
		LoadPicSliderData();
		LoadDocumentListData();

		return rootView;
	}

	/**
	 * 标题栏设定
	 */
	private void initView(LayoutInflater inflater) {
		// The top and bottom bars are hidden, so the inflated list layout fills the body.
		topBarLayout.setVisibility(View.GONE);
		bodyLayout.addView(inflater.inflate(R.layout.top_news_daily_index,
				null));
		bottomBarLayout.setVisibility(View.GONE);

		pullToRefreshView = (PullToRefreshView) rootView
				.findViewById(R.id.pull_to_refresh_view);
		listViewOfDocumentNewsList = (ListView) rootView
				.findViewById(R.id.document_news_list_view);
		// Inflated with the list as parent but not attached (false), so it gets the list's layout
		// params and can be added later with addHeaderView.
		horizontalRollPicView = LayoutInflater.from(_context).inflate(
				R.layout.affairs_list_header_view, listViewOfDocumentNewsList,
				false);
	}

	protected void initListener() {
		pullToRefreshView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {

						// refreshType 2 makes the news handler replace the current list contents
						// instead of appending them.
						refreshType = 2;
						// 刷新时 重新取第一页数据
						PageIndex = 1;
						// A fresh array with both slots false, because the slider and page 1 of
						// the news are both reloaded.
						loadCompleteFlagArr = new Boolean[2];
						loadCompleteFlagArr[0] = false;
						loadCompleteFlagArr[1] = false;
						// 清除缓存
						new DocumentNewsData(null).clearDirCache();
						new PicSliderData(null).clearDirCache();

						LoadPicSliderData();
						LoadDocumentListData();

					}

				});

		pullToRefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						refreshType = 3;
						// 加载更多 增加页码
						PageIndex++;
						// Slot 0 starts true because load more fetches only the next news page and
						// leaves the slider alone.
						loadCompleteFlagArr = new Boolean[2];
						loadCompleteFlagArr[0] = true;
						loadCompleteFlagArr[1] = false;
						LoadDocumentListData();
					}

				});
	}

	/**
	 * 逻辑初始化
	 */
	private void initParamData() {
		// refreshType 1 marks the first load, so the news handler builds the adapter instead of
		// updating one.
		this.refreshType = 1;
		this.PageSize = 30;
		this.PageIndex = 1;

		// getArguments must not be null here: the fragment has to be created with a Bundle that
		// holds both ids.
		Bundle argbundle = this.getArguments();
		// A value of 0 or less, which is also what getInt returns for a missing key, makes
		// LoadPicSliderData skip the slider.
		this.picSliderChannelId = argbundle.getInt("PicSliderChannelId");
		this.channelId = argbundle.getInt("ChannelId");
		this.loadDocumentNewsMode = 0;


	}

	/**
	 * 加载新闻数据
	 */
	private void LoadDocumentListData() {
		// Each mode starts its own request with its own handler; mode 3 fetches nothing and simply
		// marks the news slot done.
		switch (loadDocumentNewsMode) {
			case 0:{
				LoadDocumentNewsDataByChannel();
			} break;
			case 1:{
				LoadDocumentNewsDataByChannels();
			} break;
			case 2:{
				LoadDocumentNewsDataBySite();
			} break;
			case 3:{
				setCompleteFlag(1,true);
				hiddenProgressLayout();
			} break;
			default:{

			} break;
		}
	}

	/**
	 * 加载轮播图片数据
	 */
	private void LoadPicSliderData() {
		// The slider is fetched only for a positive channel id; otherwise slot 0 is marked done at
		// once, so the progress and refresh indicators do not wait on it.
		if(this.picSliderChannelId > 0){
			String siteUrl = _context.getString(R.string.config_site_url);
			Site site = new Site();
			// Integer.parseInt throws NumberFormatException if the configured site id is not a
			// plain integer.
			site.setSiteId(Integer.parseInt(_context
					.getString(R.string.config_site_id)));
			site.setSiteUrl(siteUrl);

			Channel chan = new Channel();
			chan.setChannelId(picSliderChannelId);

			PicSliderByChannelHandler PicSliderByChannelHandler = new PicSliderByChannelHandler();
			PicSliderData picSliderData = new PicSliderData(
					PicSliderByChannelHandler);
			picSliderData.setSite(site);
			picSliderData.setChannel(chan);
			picSliderData.setPageIndex(1);
			picSliderData.setPageSize(20);
			picSliderData.GetDataFromHttp(
					PicSliderDataOperateType.GetListByChannel, true);
		}else{
			setCompleteFlag(0,true);
			hiddenProgressLayout();
			hiddenHeaderRefreshLayout();
		}

	}

	/**
	 * A Handler created with no Looper argument is bound to the thread that creates it, here the
	 * UI thread, so this code can touch views directly.
	 */
	private class PicSliderByChannelHandler extends Handler {

		@Override
		public void dispatchMessage(Message message) {

			// Message.what carries the ordinal of an HttpClientStatus value.
			HttpClientStatus clientStatus = HttpClientStatus.values()[message
					.what];
			switch (clientStatus) {
				case START_GET: {

				}
				break;

				case ERROR_GET: {
					setCompleteFlag(0,true);
					hiddenProgressLayout();
					hiddenHeaderRefreshLayout();
				}
				break;

				case FINISH_GET: {

					picSliderCollections =(PicSliderCollections) message.obj;
					// A new list is built on each success, so slides from an earlier load are
					// never kept.
					picBoxInfoList = new ArrayList<List>();
					for (int i = 0; i < picSliderCollections.size(); i++) {
						// Each slide becomes a positional list: 0 title, 1 image path, 2 table
						// type, 3 table id, 4 title again, 5 direct URL; this positional layout is
						// what HorizontalRollPicNormal receives.
						List imageInfo = new ArrayList();
						imageInfo
								.add(0, picSliderCollections.get(i)
										.getPicSliderTitle());
						imageInfo.add(1, picSliderCollections.get(i)
								.getUploadFilePath());
						imageInfo.add(2, picSliderCollections.get(i)
								.getTableType());
						imageInfo.add(3, picSliderCollections.get(i)
								.getTableId());
						imageInfo.add(4, picSliderCollections.get(i)
								.getPicSliderTitle());
						imageInfo.add(5, picSliderCollections.get(i)
								.getDirectUrl());
						picBoxInfoList.add(imageInfo);
					}
					// Builds the new header view and roller before the header is attached below.
					rollPics();
					// Covers the case where the news list arrived first:
					// showListViewOfDocumentNewsList had no slides then and added no header. When
					// the slides arrive first, the adapter is still null and
					// showListViewOfDocumentNewsList adds the header itself.
					if (affairsListFragmentAdapter != null && picBoxInfoList.size() > 0
							&& listViewOfDocumentNewsList.getHeaderViewsCount() == 0) {
						// On older Android versions addHeaderView only works before an adapter is
						// set, so the adapter is detached and then set again.
						listViewOfDocumentNewsList.setAdapter(null);
						listViewOfDocumentNewsList.addHeaderView(horizontalRollPicView);
						listViewOfDocumentNewsList.setAdapter(affairsListFragmentAdapter);
					}
					//加载数据完毕 hiddenProgressLayout 隐藏进度栏
					setCompleteFlag(0,true);
					hiddenProgressLayout();
					hiddenHeaderRefreshLayout();
					break;
				}
				default:
					System.out.println("nothing to do");
					break;
			}

		};
	}

	/**
	 * 轮播图标
	 */
	private void rollPics() {
		// A new view is inflated each time, so the roller is given a view that is not yet attached
		// to a parent.
		horizontalRollPicView = LayoutInflater.from(_context).inflate(
				R.layout.affairs_list_header_view, listViewOfDocumentNewsList,
				false);
		this.horizontalRollPicNormal = new HorizontalRollPicNormal(_context,
				horizontalRollPicView, picBoxInfoList, "autoRoll");
	}

	/**
	 * 按栏目加载新闻数据
	 */
	private void LoadDocumentNewsDataByChannel() {
		String siteUrl = _context.getString(R.string.config_site_url);
		Site site = new Site();
		site.setSiteId(Integer.parseInt(_context
				.getString(R.string.config_site_id)));
		site.setSiteUrl(siteUrl);

		Channel chan = new Channel();
		chan.setChannelId(this.channelId);

		DocumentNewsByChannelHandler documentNewsHandler = new DocumentNewsByChannelHandler();
		DocumentNewsData documentNewsData = new DocumentNewsData(documentNewsHandler);
		documentNewsData.setSite(site);
		documentNewsData.setChannel(chan);
		documentNewsData.setPageIndex(this.PageIndex);
		documentNewsData.setPageSize(this.PageSize);
		documentNewsData.setShowInClientIndex(-1);
		documentNewsData.GetDataFromHttp(
				DocumentNewsDataOperateType.GetListByChannel, true);

	}



	/**
	 * Handles news loads by a single channel; the result depends on refreshType as set by the last
	 * load request.
	 */
	private class DocumentNewsByChannelHandler extends Handler {

		@Override
		public void dispatchMessage(Message message) {

			HttpClientStatus clientStatus = HttpClientStatus.values()[message
					.what];
			switch (clientStatus) {
				case ERROR_GET: {
					setCompleteFlag(1,true);
					hiddenProgressLayout();
					// A failed load more is undone so the next pull asks for the same page again.
					// Example: PageIndex 2 becomes 3 in onFooterRefresh, the request fails, and it
					// goes back to 2.
					if (refreshType == 3) {
						PageIndex--;
						hiddenFooterRefreshLayout();
					} else {
						hiddenHeaderRefreshLayout();
					}
				}
				break;

				case START_GET: {

				}
				break;

				case FINISH_GET: {

					setCompleteFlag(1,true);
					hiddenProgressLayout();
					// 1 builds the adapter around the received collection; 2 replaces the contents
					// in place so the existing adapter keeps the same collection object; 3 appends
					// the next page.
					switch (refreshType) {
						case 1:{
							documentNewsCollections = (DocumentNewsCollections) message.obj;
							showListViewOfDocumentNewsList();
						} break;
						case 2:{
							if (affairsListFragmentAdapter == null) {
								documentNewsCollections = (DocumentNewsCollections) message.obj;
								showListViewOfDocumentNewsList();
							} else {
								// The existing collection is cleared and refilled rather than
								// reassigned, because the adapter holds a reference to this
								// object.
								documentNewsCollections.clear();
								documentNewsCollections.addAll((DocumentNewsCollections) message.obj);
								affairsListFragmentAdapter.notifyDataSetChanged();
							}
							hiddenHeaderRefreshLayout();
						} break;
						case 3:{
							// Appending to the collection the adapter already holds, then calling
							// notifyDataSetChanged, adds the new page under the rows already
							// shown.
							documentNewsCollections.addAll((DocumentNewsCollections) message.obj);
							affairsListFragmentAdapter.notifyDataSetChanged();
							hiddenFooterRefreshLayout();
						} break;
						default:{

						} break;
					}
				}
				break;

				default:
					System.out.println("nothing to do");
					break;
			}

		};
	}


	/**
	 * 按多个栏目加载新闻数据
	 */
	private void LoadDocumentNewsDataByChannels() {
		String siteUrl = _context.getString(R.string.config_site_url);
		Site site = new Site();
		site.setSiteId(Integer.parseInt(_context
				.getString(R.string.config_site_id)));
		site.setSiteUrl(siteUrl);

		Channel chan = new Channel();
		chan.setChannelIds(this.documentNewsChannelIds);

		DocumentNewsByChannelsHandler documentNewsHandler = new DocumentNewsByChannelsHandler();
		DocumentNewsData documentNewsData = new DocumentNewsData(documentNewsHandler);
		documentNewsData.setSite(site);
		documentNewsData.setChannel(chan);
		documentNewsData.setPageIndex(this.PageIndex);
		documentNewsData.setPageSize(this.PageSize);
		documentNewsData.setShowInClientIndex(-1);
		documentNewsData.GetDataFromHttp(
				DocumentNewsDataOperateType.GetListByChannels, true);

	}

	/**
	 * Same result handling as the single-channel handler, but an error changes no flags and hides
	 * no indicators.
	 */
	private class DocumentNewsByChannelsHandler extends Handler {

		@Override
		public void dispatchMessage(Message message) {

			HttpClientStatus clientStatus = HttpClientStatus.values()[message
					.what];
			switch (clientStatus) {
				case ERROR_GET: {

				}
				break;

				case START_GET: {

				}
				break;

				case FINISH_GET: {

					//加载数据完毕 hiddenProgressLayout 隐藏进度栏
					setCompleteFlag(1,true);
					hiddenProgressLayout();
					switch (refreshType) {
						case 1:{
							documentNewsCollections = (DocumentNewsCollections) message.obj;
							showListViewOfDocumentNewsList();
						} break;
						case 2:{
							documentNewsCollections.clear();
							documentNewsCollections.addAll((DocumentNewsCollections) message.obj);
							affairsListFragmentAdapter.notifyDataSetChanged();
							hiddenHeaderRefreshLayout();
						} break;
						case 3:{
							documentNewsCollections.addAll((DocumentNewsCollections) message.obj);
							affairsListFragmentAdapter.notifyDataSetChanged();
							hiddenFooterRefreshLayout();
						} break;
						default:{

						} break;
					}
				}
				break;

				default:
					System.out.println("nothing to do");
					break;
			}

		};
	}

	/**
	 * 按单位加载新闻数据
	 */
	private void LoadDocumentNewsDataBySite() {

		String siteUrl = _context.getString(R.string.config_site_url);
		Site site = new Site();
		site.setSiteId(this.loadSiteId);
		site.setSiteUrl(siteUrl);
		DocumentNewsBySiteHandler documentNewsBySiteHandler = new DocumentNewsBySiteHandler();
		DocumentNewsData documentNewsData = new DocumentNewsData(documentNewsBySiteHandler);
		documentNewsData.setSite(site);
		documentNewsData.setPageIndex(this.PageIndex);
		documentNewsData.setPageSize(this.PageSize);
		documentNewsData.setShowInClientIndex(1);
		documentNewsData.GetDataFromHttp(
				DocumentNewsDataOperateType.GetListBySite, true);
	}

	private class DocumentNewsBySiteHandler extends Handler {

		@Override
		public void dispatchMessage(Message message) {

			HttpClientStatus clientStatus = HttpClientStatus.values()[message
					.what];
			switch (clientStatus) {
				case START_GET: {

				}
				break;

				case ERROR_GET: {

				}
				break;

				case FINISH_GET: {

					//加载数据完毕 hiddenProgressLayout 隐藏进度栏
					setCompleteFlag(1,true);
					hiddenProgressLayout();
					switch (refreshType) {
						case 1:{
							documentNewsCollections = (DocumentNewsCollections) message.obj;
							showListViewOfDocumentNewsList();
						} break;
						case 2:{
							documentNewsCollections.clear();
							documentNewsCollections.addAll((DocumentNewsCollections) message.obj);
							affairsListFragmentAdapter.notifyDataSetChanged();
							hiddenHeaderRefreshLayout();
						} break;
						case 3:{
							documentNewsCollections.addAll((DocumentNewsCollections) message.obj);
							affairsListFragmentAdapter.notifyDataSetChanged();
							hiddenFooterRefreshLayout();
						} break;
						default:{

						} break;
					}
				}
				break;

				default:
					System.out.println("nothing to do");
					break;
			}

		};
	}

	/**
	 * Creates a new adapter around documentNewsCollections, attaches the slider header when slides
	 * are already loaded, and wires item clicks. Only the refreshType 1 path and the first header
	 * refresh call it.
	 */
	private void showListViewOfDocumentNewsList() {
		if (listViewOfDocumentNewsList == null) {
			listViewOfDocumentNewsList = (ListView) rootView
					.findViewById(R.id.document_news_list_view);
		}

		affairsListFragmentAdapter = new AffairsListFragmentAdapter(
				_context, documentNewsCollections);

		// The header is added only if slider data arrived before the news; otherwise
		// PicSliderByChannelHandler adds it later.
		if(this.picSliderChannelId > 0 && this.picBoxInfoList != null && this.picBoxInfoList.size() > 0){
			listViewOfDocumentNewsList.addHeaderView(horizontalRollPicView);
		}

		listViewOfDocumentNewsList.setAdapter(affairsListFragmentAdapter);
		listViewOfDocumentNewsList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position is read through parent's adapter rather than the field,
						// because with a header that adapter wraps the field and shifts positions
						// by the header count.
						DocumentNews documentNews = (DocumentNews) parent.getAdapter().getItem(position);

						// A news item with no direct URL opens the in-app detail screen by its id;
						// one with a URL opens it in the web view screen, titled with the news
						// title.
						if (StringUtils.isNull(documentNews.getDirectUrl())) {
							Intent intent = new Intent(_context,
									DocumentNewsDetailGen.class);
							Bundle bundle = new Bundle();
							bundle.putInt("tableId",
									documentNews.getDocumentNewsId());
							intent.putExtras(bundle);
							_context.startActivity(intent);
						} else {
							Intent intent = new Intent(_context,
									OutWebViewGen.class);
							Bundle bundle = new Bundle();
							bundle.putString("name",
									documentNews.getDocumentNewsTitle());
							bundle.putString("url",
									documentNews.getDirectUrl());
							intent.putExtras(bundle);
							_context.startActivity(intent);
						}

					}

				});

	}


}
