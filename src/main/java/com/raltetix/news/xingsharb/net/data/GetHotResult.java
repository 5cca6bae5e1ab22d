/*
 * Response holder of a HotKeys string list, which is null until set rather than empty.
 */
package com.raltetix.news.xingsharb.net.data;

import java.util.List;

public class GetHotResult {
	private List<String> HotKeys;

	public List<String> getHotKeys() {
		return HotKeys;
	}

	public void setHotKeys(List<String> hotKeys) {
		HotKeys = hotKeys;
	}
}
