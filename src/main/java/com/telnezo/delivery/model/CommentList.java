/*
 * Wraps a response whose result carries size, kept as a string, and a list of reviews, each
 * holding a name and its detail text.
 */
package com.telnezo.delivery.model;

import java.util.List;

/**
 * 
 * 类说明：配送员评论列表
 */
public class CommentList extends EntityBase {
	private Result result;

	public Result getResult() {
		return result;
	}

	public static class Result {
		private String size;
		private List<ReviewVO> reviewVO;

		public List<ReviewVO> getReviewVO() {
			return reviewVO;
		}

		public String getSize() {
			return size;
		}

		public static class ReviewVO {
			private String name;
			private String detail;

			public String getDetail() {
				return detail;
			}

			public String getName() {
				return name;
			}
		}
	}
}
