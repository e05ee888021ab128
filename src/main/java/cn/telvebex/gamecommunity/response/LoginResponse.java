/*
 * Gathers the results of a login: the logged-in User, a category list with its integer version,
 * and the app's module list. getResourceClass describes the type as "loginResponse", with a
 * factory for empty instances and four attributes: "user", "categories", "version" and
 * "moduleList". Their accessors read and write the private fields directly rather than going
 * through the public setters.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.attribute.IntegerAttribute;
import cn.telvebex.gamecommunity.attribute.NestedAttribute;
import cn.telvebex.gamecommunity.resource.Category;
import cn.telvebex.gamecommunity.resource.Module;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;
import cn.telvebex.gamecommunity.resource.User;

import java.util.List;

/**
 * Response for login operation.
 */
public class LoginResponse extends Response {
	private User mUser;
	/**
	 * Defaults to 0 until the "version" attribute or setCategoryVersion assigns it, so an unset
	 * version cannot be told apart from an explicit zero.
	 */
	private int mCategoryVersion;
	/**
	 * The lists stay null until assigned; the setters keep the caller's reference without copying.
	 */
	private List<Category> mCategories;
	private List<Module> mModules;

	/**
	 * User related to credentials. This user is the instance of user current
	 * logged in.
	 */
	public User getUser() {
		return mUser;
	}

	/**
	 * Set user of current credentials.
	 */
	public void setUser(User user) {
		mUser = user;
	}

	/**
	 * Category version.
	 */
	public void setCategoryVersion(int categoryVersion) {
		mCategoryVersion = categoryVersion;
	}

	/**
	 * Category version.
	 */
	public int getCategoryVersion() {
		return mCategoryVersion;
	}

	/**
	 * Categories.
	 */
	public List<Category> getCategories() {
		return mCategories;
	}

	/**
	 * @hide
	 */
	public void setCategories(List<Category> categories) {
		mCategories = categories;
	}

	/**
	 * @hide
	 */
	public void setModules(List<Module> modules) {
		mModules = modules;
	}

	/**
	 * Modules of this App.
	 */
	public List<Module> getModules() {
		return mModules;
	}

	public static ResourceClass getResourceClass() {
		ResourceClass rc = new ResourceClass(LoginResponse.class,
				"loginResponse") {
			public Resource factory() {
				return new LoginResponse();
			}
		};
		// The value is cast to User, so any other Resource type passed in fails with
		// ClassCastException.
		rc.getAttributes().put("user", new NestedAttribute(User.class) {
			@Override
			public void set(Resource resource, Resource value) {
				((LoginResponse) resource).mUser = (User) value;
			}

			@Override
			public Resource get(Resource resource) {
				return ((LoginResponse) resource).mUser;
			}
		});
		rc.getAttributes().put("categories", new ArrayAttribute(Category.class) {
			@Override
			public void set(Resource resource, List<?> value) {
				((LoginResponse) resource).mCategories = (List<Category>) value;
			}

			@Override
			public List<? extends Resource> get(Resource resource) {
				return ((LoginResponse) resource).mCategories;
			}
		});
		// The key "version" fills mCategoryVersion, the category version, and not any version of
		// the user or the modules.
		rc.getAttributes().put("version", new IntegerAttribute() {

			@Override
			public void set(Resource resource, int value) {
				((LoginResponse) resource).mCategoryVersion = value;
			}

			@Override
			public int get(Resource resource) {
				return ((LoginResponse) resource).mCategoryVersion;
			}
		});
		// ModuleListResponse registers the same "moduleList" key with the same Module element
		// type; the cast here checks no element types.
		rc.getAttributes().put("moduleList", new ArrayAttribute(Module.class) {
			@Override
			public void set(Resource resource, List<?> value) {
				((LoginResponse) resource).mModules = (List<Module>) value;
			}

			@Override
			public List<? extends Resource> get(Resource resource) {
				return ((LoginResponse) resource).mModules;
			}
		});
		return rc;
	}
}
