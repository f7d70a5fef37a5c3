/*
 * Models two things. The first is a paged result of tags, each with its products, plus two counts.
 * The second is a category tree whose three levels share Category's id and name: CategoryOne lists
 * CategoryTwos, CategoryTwo lists CategoryThrees, and CategoryThree is the leaf that
 * LineWrapLayout turns into clickable items. Product is the item type in the tags and is also
 * reused by GoodsTag.
 */
package com.telnezo.delivery.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 类说明：在售商品（按标签分组）及商品分类树
 */
public class NewOps {
	private Result result;
	private List<CategoryOne> categoryOnes;

	public List<CategoryOne> getCategoryOnes() {
		return categoryOnes;
	}

	public Result getResult() {
		return result;
	}

	public static class Result {
		private List<Tag> list;
		private int limitcount;
		private int totalcount;
		/**
		 * flag is a primitive boolean, so an unset value reads as false. limitcount and totalcount
		 * likewise read as 0.
		 */
		private boolean flag;
		private String detail;

		public String getDetail() {
			return detail;
		}

		public boolean getFlag() {
			return flag;
		}

		public int getLimitcount() {
			return limitcount;
		}

		public List<Tag> getList() {
			return list;
		}

		public int getTotalcount() {
			return totalcount;
		}
	}

	/** 标签及其商品 */
	public static class Tag {
		private String categoryid;
		private String categoryname;
		private List<Product> productlist;

		public String getCategoryid() {
			return categoryid;
		}

		public String getCategoryname() {
			return categoryname;
		}

		public List<Product> getProductlist() {
			return productlist;
		}
	}

	/** 分类（一、二、三级共用） */
	public static class Category {
		private String categoryid;
		private String categoryname;

		/**
		 * Declaring the two-argument constructor removes Java's implicit default one, so this
		 * no-arg constructor has to be written out for code that needs it.
		 */
		public Category() {
		}

		/**
		 * Arguments come name first and id second, the reverse of the field order. For example,
		 * new CategoryThree("Milk", "12") gives name "Milk" and id "12".
		 */
		public Category(String name, String id) {
			categoryname = name;
			categoryid = id;
		}

		public String getCategoryid() {
			return categoryid;
		}

		public String getCategoryname() {
			return categoryname;
		}

		public void setCategoryid(String categoryid) {
			this.categoryid = categoryid;
		}

		public void setCategoryname(String categoryname) {
			this.categoryname = categoryname;
		}
	}

	public static class CategoryOne extends Category {
		private List<CategoryTwo> categoryTwos;

		public CategoryOne() {
		}

		public CategoryOne(String name, String id) {
			super(name, id);
		}

		public List<CategoryTwo> getCategoryTwos() {
			return categoryTwos;
		}

		public void setCategoryTwos(List<CategoryTwo> categoryTwos) {
			this.categoryTwos = categoryTwos;
		}
	}

	public static class CategoryTwo extends Category {
		/**
		 * Public with only a setter, so readers use the field directly. CategoryOne instead keeps
		 * its list private behind a getter.
		 */
		public List<CategoryThree> categoryThrees;

		public CategoryTwo() {
		}

		public CategoryTwo(String name, String id) {
			super(name, id);
		}

		public void setCategoryThrees(List<CategoryThree> categoryThrees) {
			this.categoryThrees = categoryThrees;
		}
	}

	public static class CategoryThree extends Category {
		public CategoryThree() {
		}

		public CategoryThree(String name, String id) {
			super(name, id);
		}
	}

	/**
	 * Apart from sku and selectTag, every instance field is a string. Only pprice, salestate and
	 * selectTag have setters, so those three are the only values that can change after the object
	 * is built.
	 */
	public static class Product implements Serializable {
		private static final long serialVersionUID = 4733283526066526302L;
		private String pid;
		private String pname;
		private String pimg;
		private String pprice;
		private String pdetail;
		private String pdetailimgs;
		/** 库存，"-1" 为常备 */
		private String count;
		/** "0" 在售，"1" 已下架 */
		private String salestate;
		private String issales;
		private String typenamethree;
		private String shopid;
		private String shopname;
		/** "1" 已参加单品促销 */
		private String isset;
		/** "1" 已在标签中 */
		private String isexist;
		private Sku sku;
		/** 仅界面使用：是否选中 */
		private int selectTag;

		public String getCount() {
			return count;
		}

		public String getIsexist() {
			return isexist;
		}

		public String getIssales() {
			return issales;
		}

		public String getIsset() {
			return isset;
		}

		public String getPdetail() {
			return pdetail;
		}

		public String getPdetailimgs() {
			return pdetailimgs;
		}

		public String getPid() {
			return pid;
		}

		public String getPimg() {
			return pimg;
		}

		public String getPname() {
			return pname;
		}

		public String getPprice() {
			return pprice;
		}

		public String getSalestate() {
			return salestate;
		}

		public int getSelectTag() {
			return selectTag;
		}

		public String getShopid() {
			return shopid;
		}

		public String getShopname() {
			return shopname;
		}

		public Sku getSku() {
			return sku;
		}

		public String getTypenamethree() {
			return typenamethree;
		}

		public void setPprice(String pprice) { this.pprice = pprice; }

		public void setSalestate(String salestate) {
			this.salestate = salestate;
		}

		/**
		 * selectTag is an int, so it is 0 for every newly built product.
		 */
		public void setSelectTag(int selectTag) {
			this.selectTag = selectTag;
		}
	}
}
