/*
 * Wraps a list of Remind resources described as "remindListResponse"; getResourceClass supplies a
 * factory for empty instances and a "remindList" array attribute bound to mReminds.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Remind;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;

import java.util.List;

public class RemindListResponse extends ListResponse {

	/**
	 * Shared by the attribute accessors and by setRemindList and getRemindList; null until one of
	 * them assigns it.
	 */
	private List<Remind> mReminds;

	public static ResourceClass getResourceClass() {
		ResourceClass rc = new ResourceClass(RemindListResponse.class,
				"remindListResponse") {
			@Override
			public Resource factory() {
				return new RemindListResponse();
			}
		};

		// These accessors skip the public setter and store the list reference as given.
		rc.getAttributes().put("remindList", new ArrayAttribute(Remind.class) {

			@Override
			public void set(Resource resource, List<?> value) {
				((RemindListResponse) resource).mReminds = (List<Remind>) value;
			}

			@Override
			public List<? extends Resource> get(Resource resource) {
				return ((RemindListResponse) resource).mReminds;
			}
		});

		return rc;
	}

	public void setRemindList(List<Remind> reminds) {
		mReminds = reminds;
	}

	public List<Remind> getRemindList() {
		return mReminds;
	}

}
