/*
 * Holds the share-picture value of one newspaper page as a single string.
 */
package sense.support.v1.DataProvider.Newspaper;

public class NewspaperPagePic {
	/**
	 * Starts empty, so the getter returns an empty string until something is set.
	 */
	private String newspaper_page_share_pic = "";

	public NewspaperPagePic() {
	}

	public String getNewspaper_page_share_pic() {
		return newspaper_page_share_pic;
	}

	public void setNewspaper_page_share_pic(String newspaper_page_share_pic) {
		this.newspaper_page_share_pic = newspaper_page_share_pic;
	}

	/**
	 * Stores the given string unchanged; no JSON parsing happens here.
	 */
	public void ParseJson(String json) {
		this.setNewspaper_page_share_pic(json);
	}
}
