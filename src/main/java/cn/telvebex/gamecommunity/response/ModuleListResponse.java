/*
 * Wraps a list of Module resources described as "productModuleResponse"; getResourceClass provides
 * a factory for empty instances and a "moduleList" array attribute bound to moduleList.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Module;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;

import java.util.List;

/**
 * @hide
 */
public class ModuleListResponse extends ListResponse {

	/**
	 * Null until assigned, and stored without copying.
	 */
	private List<Module> moduleList;

	public void setModuleList(List<Module> moduleList) {
		this.moduleList = moduleList;
	}

	public List<Module> getModuleList() {
		return moduleList;
	}

	public static ResourceClass getResourceClass() {
		ResourceClass rc = new ResourceClass(ModuleListResponse.class,
				"productModuleResponse") {
			public Resource factory() {
				return new ModuleListResponse();
			}
		};
		// LoginResponse registers the same "moduleList" key with the same Module element type, so
		// both descriptors treat that key alike.
		rc.getAttributes().put("moduleList", new ArrayAttribute(Module.class) {
			@Override
			public void set(Resource resource, List<?> value) {
				((ModuleListResponse) resource).moduleList = (List<Module>) value;
			}

			@Override
			public List<? extends Resource> get(Resource resource) {
				return ((ModuleListResponse) resource).moduleList;
			}
		});
		return rc;
	}
}
