// Working replacement for the cover-flow view library's CoverFlow, of which the first commit holds a piece
// (coverflow.core.PageItemClickListener); written from IntergralActivity's calls.
package coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 封面流效果：为 ViewPager 设置页面间距和缩放变换。
 * The page at the centre is drawn full size; a page one step away is shrunk by scale (0.3 gives 70%) and moved
 * sideways by spaceSize pixels; pagerMargin becomes the pager's page margin.
 */
public class CoverFlow {

	private final ViewPager viewPager;
	private final float scale;
	private final float pagerMargin;
	private final float spaceSize;

	private CoverFlow(Builder builder) {
		viewPager = builder.viewPager;
		scale = builder.scale;
		pagerMargin = builder.pagerMargin;
		spaceSize = builder.spaceSize;
		if (viewPager == null) {
			throw new IllegalArgumentException("CoverFlow needs a ViewPager, set it with Builder.with()");
		}
		viewPager.setPageMargin((int) pagerMargin);
		viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				float distance = Math.min(1f, Math.abs(position));
				float pageScale = 1f - scale * distance;
				page.setScaleX(pageScale);
				page.setScaleY(pageScale);
				page.setTranslationX(position * spaceSize);
			}
		});
	}

	public static class Builder {
		private ViewPager viewPager;
		private float scale;
		private float pagerMargin;
		private float spaceSize;

		public Builder with(ViewPager viewPager) {
			this.viewPager = viewPager;
			return this;
		}

		/**
		 * How much smaller a neighbouring page is drawn, from 0 (same size) to 1.
		 */
		public Builder scale(float scale) {
			this.scale = scale;
			return this;
		}

		public Builder pagerMargin(float pagerMargin) {
			this.pagerMargin = pagerMargin;
			return this;
		}

		public Builder spaceSize(float spaceSize) {
			this.spaceSize = spaceSize;
			return this;
		}

		public CoverFlow build() {
			return new CoverFlow(this);
		}
	}
}
