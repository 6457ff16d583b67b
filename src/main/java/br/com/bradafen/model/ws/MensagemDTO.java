/*
 * Serializable message record carrying ids, company and sender names, subject, content, date
 * strings for creation, reading and receipt, a user id, read-state flags, a priority level and
 * attached actions. It holds no logic: each accessor returns or stores the value as given, and
 * array and object references are shared with the caller.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.model.MessagePriority;
import br.com.bradafen.model.ws.contents.ActionDTO;

import java.io.Serializable;

public class MensagemDTO implements Serializable {

    private String id;
    private String appCompanyId;
    private String appCompanyName;
    private String subject;
    private String content;
    private String senderName;
    /**
     * Dates are kept as raw strings, so no format is checked here, and comparing them as dates
     * needs parsing.
     */
    private String dtCreated;
    private String userId;
    /**
     * checked and isConfirmRead are independent flags that both start false; setting dtRead
     * changes neither.
     */
    private boolean checked;
    private String dtRead;
    private String dtReceived;
    private boolean isConfirmRead;
    /**
     * Level is kept both as a string and as an int, each with its own setter, so nothing keeps
     * them in step with each other or with messagePriority.
     */
    private String level;
    private int levelValue;
    private MessagePriority messagePriority;
    /**
     * getActions returns this array itself, so callers share it with this object.
     */
    private ActionDTO[] actions;

    public MensagemDTO() {
    }

    public ActionDTO[] getActions() {
        return actions;
    }

    public String getAppCompanyId() {
        return appCompanyId;
    }

    public String getAppCompanyName() {
        return appCompanyName;
    }

    public String getContent() {
        return content;
    }

    public String getDtCreated() {
        return dtCreated;
    }

    public String getDtRead() {
        return dtRead;
    }

    public String getDtReceived() {
        return dtReceived;
    }

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public int getLevelValue() {
        return levelValue;
    }

    public MessagePriority getMessagePriority() {
        return messagePriority;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSubject() {
        return subject;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isConfirmRead() {
        return isConfirmRead;
    }

    public void setActions(ActionDTO[] actions) {
        this.actions = actions;
    }

    public void setAppCompanyId(String appCompanyId) {
        this.appCompanyId = appCompanyId;
    }

    public void setAppCompanyName(String appCompanyName) {
        this.appCompanyName = appCompanyName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Named without the is prefix, although the field has one; it pairs with isConfirmRead()
     * above.
     */
    public void setConfirmRead(boolean confirmRead) {
        isConfirmRead = confirmRead;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDtCreated(String dtCreated) {
        this.dtCreated = dtCreated;
    }

    public void setDtRead(String dtRead) {
        this.dtRead = dtRead;
    }

    public void setDtReceived(String dtReceived) {
        this.dtReceived = dtReceived;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }

    public void setMessagePriority(MessagePriority messagePriority) {
        this.messagePriority = messagePriority;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
