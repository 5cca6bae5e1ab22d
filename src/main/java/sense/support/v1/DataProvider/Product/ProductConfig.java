/*
 * Holds per-product settings as plain fields with paired getters and setters. No method validates
 * or derives anything, so each getter returns whatever was last set, and unset fields stay 0 or
 * null.
 */
package sense.support.v1.DataProvider.Product;

/**
 * 产品配置
 * @ClassName: ProductConfig 
 */
public class ProductConfig {
	private int ProductId;
	private String ProjectName;

	/**
	 * 网易云信中心id
	 */
	private String WangYiYunXinCenterId;
	/**
	 * RootUrl and SiteUrl are stored independently; neither setter derives one from the other.
	 */
	private String RootUrl;
	private String SiteUrl;
	/**
	 * SiteId and SiteUrl here are separate from the Site objects the data classes in this package
	 * receive through setSite; nothing in this class links them.
	 */
	private int SiteId;
	private String WangYiYunXinAppKey;
	private String WangYiYunXinApnsCerName;
	private String icmsPushDev;
	private String AMapAppKey;

	public int getProductId() {
		return ProductId;
	}

	public void setProductId(int productId) {
		ProductId = productId;
	}

	public String getProjectName() {
		return ProjectName;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	public String getWangYiYunXinCenterId() {
		return WangYiYunXinCenterId;
	}

	public void setWangYiYunXinCenterId(String WangYiYunXinCenterId) {
		this.WangYiYunXinCenterId = WangYiYunXinCenterId;
	}

	public String getAMapAppKey() {
		return AMapAppKey;
	}

	public void setAMapAppKey(String AMapAppKey) {
		this.AMapAppKey = AMapAppKey;
	}

	public String getRootUrl() {
		return RootUrl;
	}

	public void setRootUrl(String rootUrl) {
		RootUrl = rootUrl;
	}

	public String getSiteUrl() {
		return SiteUrl;
	}

	public void setSiteUrl(String siteUrl) {
		SiteUrl = siteUrl;
	}

	public int getSiteId() {
		return SiteId;
	}

	public void setSiteId(int siteId) {
		SiteId = siteId;
	}

	public String getWangYiYunXinAppKey() {
		return WangYiYunXinAppKey;
	}

	public void setWangYiYunXinAppKey(String wangYiYunXinAppKey) {
		WangYiYunXinAppKey = wangYiYunXinAppKey;
	}

	public String getWangYiYunXinApnsCerName() {
		return WangYiYunXinApnsCerName;
	}

	public void setWangYiYunXinApnsCerName(String wangYiYunXinApnsCerName) {
		WangYiYunXinApnsCerName = wangYiYunXinApnsCerName;
	}

	public String getIcmsPushDev() {
		return icmsPushDev;
	}

	public void setIcmsPushDev(String icmsPushDev) {
		this.icmsPushDev = icmsPushDev;
	}

}
