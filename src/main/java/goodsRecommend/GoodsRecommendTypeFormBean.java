/*
 * Serializable bean for one recommendation category. It holds the category's id, name, level,
 * image, description, parent id and parent name, and the goods list for that category. All values
 * are Strings except that list of GoodsRecommendFormBean. Each accessor pair stores or returns its
 * value as given.
 */
package goodsRecommend;

import com.obleLor.wangyao_data_interface.base.BaseFormBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsRecommendTypeFormBean extends BaseFormBean implements
		Serializable {
	private static final long serialVersionUID = 1L;
	private String ClassId;
	private String type_name;
	private String type_id;		/* type_id 类型ID */
	private String parent_type_id;	/*路径以 . 连接，第一级内容为： 0.
									*第二级别内容为： 0.2
									*第三级别内容为： 0.2.5
									*第四级别内容为： 0.2.5.8
								      */
	private String parent_type_name;		/* 类型父名称 */
	private String type_level;		/* 类型等级 */
	private String type_img_url;	/*图片地址*/
	private String type_descr;
	/**
	 * The goods list for this type is held by reference and stays null until it is set.
	 */
	private ArrayList<GoodsRecommendFormBean> goodsRecommendFormList;


	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getParent_type_name() {
		return parent_type_name;
	}

	public void setParent_type_name(String parent_type_name) {
		this.parent_type_name = parent_type_name;
	}

	public String getClassId() {
		return ClassId;
	}
	public void setClassId(String classId) {
		ClassId = classId;
	}
	public String getType_name() {
		return type_name;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	public String getParent_type_id() {
		return parent_type_id;
	}
	public void setParent_type_id(String parent_type_id) {
		this.parent_type_id = parent_type_id;
	}
	public String getType_level() {
		return type_level;
	}
	public void setType_level(String type_level) {
		this.type_level = type_level;
	}
	public String getType_img_url() {
		return type_img_url;
	}
	public void setType_img_url(String type_img_url) {
		this.type_img_url = type_img_url;
	}
	public String getType_descr() {
		return type_descr;
	}
	public void setType_descr(String type_descr) {
		this.type_descr = type_descr;
	}
	public ArrayList<GoodsRecommendFormBean> getGoodsRecommendFormList() {
		return goodsRecommendFormList;
	}
	public void setGoodsRecommendFormList(ArrayList<GoodsRecommendFormBean> goodsRecommendFormList) {
		this.goodsRecommendFormList = goodsRecommendFormList;
	}

}
