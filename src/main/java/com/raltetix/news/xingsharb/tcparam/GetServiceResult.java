/*
 * Groups four lists from one response: merchant sliders, subjects, hot recommends and classifys,
 * each typed by the class that shares its field's name. Every list is null until set, and each
 * getter returns the stored list itself rather than a copy.
 */
package com.raltetix.news.xingsharb.tcparam;

import java.util.List;

public class GetServiceResult {
	private List<MerchantSlider> MerchantSlider;
	private List<Subjects> Subjects;
	private List<HotRecommends> HotRecommends;
	private List<Classifys> Classifys;

	public List<MerchantSlider> getMerchantSlider() {
		return MerchantSlider;
	}

	public void setMerchantSlider(List<MerchantSlider> merchantSlider) {
		MerchantSlider = merchantSlider;
	}

	public List<Subjects> getSubjects() {
		return Subjects;
	}

	public void setSubjects(List<Subjects> subjects) {
		Subjects = subjects;
	}

	public List<HotRecommends> getHotRecommends() {
		return HotRecommends;
	}

	public void setHotRecommends(List<HotRecommends> hotRecommends) {
		HotRecommends = hotRecommends;
	}

	public List<Classifys> getClassifys() {
		return Classifys;
	}

	public void setClassifys(List<Classifys> classifys) {
		Classifys = classifys;
	}
}
