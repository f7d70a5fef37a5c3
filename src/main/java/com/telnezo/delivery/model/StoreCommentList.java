/*
 * Serializable wrapper, extending EntityBase, around one Result. That Result holds counts of bad
 * and good ratings, a code, and a list of StoreComment entries, each with comment text, name,
 * stars and time. Result and StoreComment are non-static inner classes, so each instance refers to
 * its enclosing object, and serializing one also writes that enclosing object.
 */
package com.telnezo.delivery.model;

import java.io.Serializable;
import java.util.List;

public class StoreCommentList extends EntityBase implements Serializable {

	/**
	 * This constant is public and is also returned by getSerialversionuid.
	 */
	public static final long serialVersionUID = -4635669092931116658L;
	private Result result;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public class Result implements Serializable {

		private int bad;
		private int code;
		private int goods;
		private List<StoreComment> list;

		public int getBad() {
			return bad;
		}

		public int getCode() {
			return code;
		}

		public int getGoods() {
			return goods;
		}

		public List<StoreComment> getList() {
			return list;
		}

		public void setBad(int bad) {
			this.bad = bad;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public void setGoods(int goods) {
			this.goods = goods;
		}

		public void setList(List<StoreComment> list) {
			this.list = list;
		}

		public class StoreComment implements Serializable {

			private String discuss;
			private String name;
			private String stars;
			private String time;

			/**
			 * Only discuss starts as an empty string, so getDiscuss returns null only after
			 * setDiscuss(null). Name, stars and time start null.
			 */
			public StoreComment() {
				discuss = "";
			}

			public String getDiscuss() {
				return discuss;
			}

			public String getName() {
				return name;
			}

			public String getStars() {
				return stars;
			}

			public String getTime() {
				return time;
			}

			public void setDiscuss(String discuss) {
				this.discuss = discuss;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setStars(String stars) {
				this.stars = stars;
			}

			public void setTime(String time) {
				this.time = time;
			}
		}

	}

}
