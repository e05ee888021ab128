/*
 * Wraps a list of MasterCategory resources and, through getResourceClass, describes it as
 * "masterTypeListResponse", with a factory for empty instances and one array attribute.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.MasterCategory;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;

import java.util.List;

public class MasterCategoryResponse extends ListResponse {

	/**
	 * Null until set; the setter stores the given list itself.
	 */
	private List<MasterCategory> mMasterCategories;

	public List<MasterCategory> getMasterCategories() {
		return mMasterCategories;
	}

	public void setMasterCategories(List<MasterCategory> masterCategories) {
		this.mMasterCategories = masterCategories;
	}

	public static ResourceClass getResourceClass() {
		ResourceClass rc = new ResourceClass(MasterCategoryResponse.class,
				"masterTypeListResponse") {
			public Resource factory() {
				return new MasterCategoryResponse();
			}
		};
		// The key "masterTypeList" differs from the field and getter names; the accessors write
		// mMasterCategories directly, and the cast does not check element types.
		rc.getAttributes().put("masterTypeList",
				new ArrayAttribute(MasterCategory.class) {
					@Override
					public void set(Resource resource, List<?> value) {
						((MasterCategoryResponse) resource).mMasterCategories = (List<MasterCategory>) value;
					}

					@Override
					public List<? extends Resource> get(Resource resource) {
						return ((MasterCategoryResponse) resource).mMasterCategories;
					}
				});
		return rc;
	}
}
