/*
 * Wraps a list of User resources under the name "masterListResponse"; getResourceClass supplies a
 * factory for empty instances and maps the "masterList" key onto the userList field.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;
import cn.telvebex.gamecommunity.resource.User;

import java.util.List;

public class MasterListResponse extends ListResponse {

	/**
	 * Null until assigned; both the setter and the attribute store the given list reference
	 * unchanged.
	 */
	private List<User> userList;

	public List<User> getUserList() {
		return userList;
	}

	public void setUserList(List<User> userList) {
		this.userList = userList;
	}

	public static ResourceClass getResourceClass() {
		// A new descriptor is built on each call.
		ResourceClass rc = new ResourceClass(MasterListResponse.class, "masterListResponse") {
			public Resource factory() {
				return new MasterListResponse();
			}
		};
		rc.getAttributes().put("masterList", new ArrayAttribute(User.class) {
			@Override
			public void set(Resource resource, List<?> value) {
				((MasterListResponse) resource).userList = (List<User>) value;
			}

			@Override
			public List<? extends Resource> get(Resource resource) {
				return ((MasterListResponse) resource).userList;
			}
		});
		return rc;
	}
}
