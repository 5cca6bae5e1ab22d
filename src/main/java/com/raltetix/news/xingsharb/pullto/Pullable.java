package com.raltetix.news.xingsharb.pullto;

/**
 * Lets a pull container check whether content sits at its edge before starting a pull.
 */
public interface Pullable {
	/**
	 * 避免滑动到顶部时，继续向下拖动
	 * 
	 * @return true，如果可以下拉，否则返回false
	 */
	boolean canPullDown();

	/**
	 * 避免滑动底部时，继续向上拖动
	 * 
	 * @return true，如果可以上拉， 否则返回false
	 */
	boolean canPullUp();
}
