/*
 * Plain holder for one item's location, info, money and three other descriptive strings, plus an
 * int image value. Each field has a getter and setter, and none of them checks its value.
 */
package com.telnezo.delivery.model;

public class GroupData {
	
		private String loaction;//地址
		private String info;//描述
		private String apple;//苹果肌
		private String jingxuan;//精选比
		private String jinshu;//甲板数
		private String money;//售价
		/**
		 * An int rather than a string, so it is 0 when unset, while the string fields are null
		 * when unset.
		 */
		private int imageView;//菜品图
		public String getApple() {
			return apple;
		}
		public int getImageView() {
			return imageView;
		}
		public String getInfo() {
			return info;
		}
		public String getJingxuan() {
			return jingxuan;
		}
		public String getJinshu() {
			return jinshu;
		}
		public String getLoaction() {
			return loaction;
		}
		public String getMoney() {
			return money;
		}
		public void setApple(String apple) {
			this.apple = apple;
		}
		public void setImageView(int imageView) {
			this.imageView = imageView;
		}
		public void setInfo(String info) {
			this.info = info;
		}
		public void setJingxuan(String jingxuan) {
			this.jingxuan = jingxuan;
		}
		public void setJinshu(String jinshu) {
			this.jinshu = jinshu;
		}
		public void setLoaction(String loaction) {
			this.loaction = loaction;
		}
		public void setMoney(String money) {
			this.money = money;
		}
		
		
}
