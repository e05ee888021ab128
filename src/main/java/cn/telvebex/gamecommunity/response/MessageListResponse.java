/*
 * Wraps a list of Message resources described as "messageListResponse"; getResourceClass supplies
 * a factory for empty instances and a "messages" array attribute bound to messageList.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Message;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;

import java.util.List;

/**
 * @hide
 */
public class MessageListResponse extends ListResponse {

	/**
	 * Null until set; the getter returns the stored list itself, so a caller that modifies it
	 * changes this response.
	 */
	private List<Message> messageList;

	public List<Message> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<Message> messageList) {
		this.messageList = messageList;
	}

	public static ResourceClass getResourceClass() {
		ResourceClass rc = new ResourceClass(MessageListResponse.class,
				"messageListResponse") {
			public Resource factory() {
				return new MessageListResponse();
			}
		};
		// These accessors bypass setMessageList, and the cast does not check that the elements are
		// Message.
		rc.getAttributes().put("messages", new ArrayAttribute(Message.class) {
			@Override
			public void set(Resource resource, List<?> value) {
				((MessageListResponse) resource).messageList = (List<Message>) value;
			}

			@Override
			public List<? extends Resource> get(Resource resource) {
				return ((MessageListResponse) resource).messageList;
			}
		});
		return rc;
	}
}
