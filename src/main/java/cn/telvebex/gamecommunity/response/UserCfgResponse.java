/*
 * Wraps a list of Config resources described as "userCfgDetailsResponse"; getResourceClass
 * supplies a factory for empty instances and a "cfgDetailsList" array attribute bound to mCfgList.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Config;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;

import java.util.List;

/**
 * @hide
 */
public class UserCfgResponse extends ListResponse {

	/**
	 * Null until setCfgList or the attribute assigns it; the stored list is the one passed in.
	 */
	private List<Config> mCfgList;

	public void setCfgList(List<Config> list) {
		mCfgList = list;
	}

	public List<Config> getCfgList() {
		return mCfgList;
	}

	public static ResourceClass getResourceClass() {
		ResourceClass rc = new ResourceClass(UserCfgResponse.class,
				"userCfgDetailsResponse") {
			public Resource factory() {
				return new UserCfgResponse();
			}
		};
		// The key differs from the field name, and the cast checks no element types.
		rc.getAttributes().put("cfgDetailsList",
				new ArrayAttribute(Config.class) {
					@Override
					public void set(Resource resource, List<?> value) {
						((UserCfgResponse) resource).mCfgList = (List<Config>) value;
					}

					@Override
					public List<? extends Resource> get(Resource resource) {
						return ((UserCfgResponse) resource).mCfgList;
					}
				});
		return rc;
	}
}
