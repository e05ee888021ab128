/*
 * Wraps a list of User resources described as "userListResponse"; getResourceClass supplies a
 * factory for empty instances and a "users" array attribute bound to userList.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;
import cn.telvebex.gamecommunity.resource.User;

import java.util.List;

public class UserListResponse extends ListResponse{
	
	/**
	 * Null until assigned; the getter returns the stored list itself, not a copy.
	 */
	private List<User> userList;

	public List<User> getUserList() {
		return userList;
	}

	public void setUserList(List<User> userList) {
		this.userList = userList;
	}
	
	public static ResourceClass getResourceClass() {
		ResourceClass rc = new ResourceClass(UserListResponse.class, "userListResponse") {
			public Resource factory() {
				return new UserListResponse();
			}
		};
		// MedalPlayerResponse registers the same "users" key; each binding writes only its own
		// class's field.
		rc.getAttributes().put("users", new ArrayAttribute(User.class) {
			@Override
			public void set(Resource resource, List<?> value) {
				((UserListResponse) resource).userList = (List<User>) value;
			}

			@Override
			public List<? extends Resource> get(Resource resource) {
				return ((UserListResponse) resource).userList;
			}
		});
		return rc;
	}

}
