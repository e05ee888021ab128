/*
 * Wraps a list of User resources described as "completeMedalUsersResponse"; getResourceClass adds
 * a factory for empty instances and a "users" array attribute that reads and writes userList
 * directly.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;
import cn.telvebex.gamecommunity.resource.User;

import java.util.List;

/**
 * @hide
 */
public class MedalPlayerResponse extends ListResponse {

	/**
	 * Null until set; the getter returns the stored list itself.
	 */
	private List<User> userList;

	public void setUserList(List<User> userList) {
		this.userList = userList;
	}

	public List<User> getUserList() {
		return userList;
	}

	public static ResourceClass getResourceClass() {

		ResourceClass rc = new ResourceClass(MedalPlayerResponse.class,
				"completeMedalUsersResponse") {
			public Resource factory() {
				return new MedalPlayerResponse();
			}
		};
		// UserListResponse also registers the key "users"; each registration belongs to its own
		// descriptor and writes only its own class's field.
		rc.getAttributes().put("users", new ArrayAttribute(User.class) {
			@Override
			public void set(Resource resource, List<?> value) {
				((MedalPlayerResponse) resource).userList = (List<User>) value;
			}

			@Override
			public List<? extends Resource> get(Resource resource) {
				return ((MedalPlayerResponse) resource).userList;
			}
		});
		return rc;
	}
}
