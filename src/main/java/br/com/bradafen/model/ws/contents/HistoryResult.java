/*
 * Plain holder for one dated result; all three values are strings, including valueNumeric, so any
 * number must be parsed by the reader, which has to cope with text that does not parse.
 */
package br.com.bradafen.model.ws.contents;

import java.io.Serializable;

/**
 * One result of an exam item's history.
 */
public class HistoryResult implements Serializable {

    private String dtExam;
    private String value;
    private String valueNumeric;

    public String getDtExam() {
        return dtExam;
    }

    public void setDtExam(String dtExam) {
        this.dtExam = dtExam;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueNumeric() {
        return valueNumeric;
    }

    public void setValueNumeric(String valueNumeric) {
        this.valueNumeric = valueNumeric;
    }

}
