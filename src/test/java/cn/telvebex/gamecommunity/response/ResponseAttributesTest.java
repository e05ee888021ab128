/*
 * Checks that LoginResponse's resource class, named "loginResponse", makes instances whose fields
 * can be filled through attributes looked up by name. Each value set through an attribute must
 * come back from the matching getter, even where the names differ: "version" feeds
 * getCategoryVersion and "moduleList" feeds getModules.
 */
package cn.telvebex.gamecommunity.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.attribute.IntegerAttribute;
import cn.telvebex.gamecommunity.attribute.NestedAttribute;
import cn.telvebex.gamecommunity.resource.Category;
import cn.telvebex.gamecommunity.resource.Module;
import cn.telvebex.gamecommunity.resource.ResourceClass;
import cn.telvebex.gamecommunity.resource.User;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ResponseAttributesTest {

	@Test
	public void loginResponseIsCreatedAndFilledByAttributeName() {
		ResourceClass rc = LoginResponse.getResourceClass();
		assertEquals("loginResponse", rc.getName());
		// factory() returns the base type, so the cast also checks that it builds a LoginResponse.
		LoginResponse r = (LoginResponse) rc.factory();

		User user = new User();
		List<Category> categories = Arrays.asList(new Category(), new Category());
		List<Module> modules = Arrays.asList(new Module());
		((NestedAttribute) rc.getAttributes().get("user")).set(r, user);
		((ArrayAttribute) rc.getAttributes().get("categories")).set(r, categories);
		((IntegerAttribute) rc.getAttributes().get("version")).set(r, 7);
		((ArrayAttribute) rc.getAttributes().get("moduleList")).set(r, modules);

		// assertSame requires the very objects passed in to be stored, not copies.
		assertSame(user, r.getUser());
		assertSame(categories, r.getCategories());
		assertEquals(7, r.getCategoryVersion());
		assertSame(modules, r.getModules());
		// Reading back through the attribute must give the same value as the getter.
		assertEquals(7, ((IntegerAttribute) rc.getAttributes().get("version")).get(r));
	}
}
