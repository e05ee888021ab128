/*
 * Wraps a list of InstallCategory resources described as "userInstallListResponse";
 * getResourceClass supplies a factory for empty instances and an "installTypeList" array attribute
 * bound to mInstallCategories.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.InstallCategory;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;

import java.util.List;

public class UserInstallListResponse extends ListResponse {
	/**
	 * Null until set; setInstallCategories and the attribute both store the given list without
	 * copying.
	 */
	private List<InstallCategory> mInstallCategories;

	public void setInstallCategories(List<InstallCategory> list) {
		mInstallCategories = list;
	}

	public List<InstallCategory> getInstallCategories() {
		return mInstallCategories;
	}

	public static ResourceClass getResourceClass() {
		ResourceClass rc = new ResourceClass(UserInstallListResponse.class,
				"userInstallListResponse") {
			public Resource factory() {
				return new UserInstallListResponse();
			}
		};
		// These accessors bypass the public setter, and the cast to a list of InstallCategory
		// checks none of the elements.
		rc.getAttributes().put("installTypeList",
				new ArrayAttribute(InstallCategory.class) {
					@Override
					public void set(Resource resource, List<?> value) {
						((UserInstallListResponse) resource).mInstallCategories = (List<InstallCategory>) value;
					}

					@Override
					public List<? extends Resource> get(Resource resource) {
						return ((UserInstallListResponse) resource).mInstallCategories;
					}
				});
		return rc;
	}
}
