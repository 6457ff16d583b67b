/*
 * Invisible form field that shows no errors and gives its SubFormDTO a default value. On bind it
 * stores the field and applies its rules. When the field has an initial answer and no value yet,
 * it writes a one-element value array. That element holds either data from the profile in
 * FrameworkApp.userData, chosen by a "profile." key, or the initial answer text itself. A value
 * that is already present is not overwritten.
 */
package br.com.bradafen.forms;

import android.content.Context;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.forms.ws.SubFormDTO;

public class HiddenFormView extends FormView {

    String companyColor;
    boolean isRevision;

    public HiddenFormView(Context context, String companyColor, boolean isRevision) {
        super(context);

        this.companyColor = companyColor;
        this.isRevision = isRevision;
    }

    @Override
    public void bind(SubFormDTO value, SubFormDTO modelo) {
        // Stored before analizeRules, which reads subForm.
        this.subForm = value;

        analizeRules(modelo);

        String[] strings =new String[1];

        // Fills only a null or empty value, so an answer already stored survives rebinding.
        if(value.getInitialAnswer()!=null && (value.getValue() == null || (value.getValue()!=null && value.getValue().length == 0))){

            // A key containing "profile." while user data is null goes to the else branch and
            // stores the key text itself as the value.
            if (value.getInitialAnswer().toLowerCase().contains("profile.") && FrameworkApp.userData!=null) {


                // Keys are matched in lower case, so "Profile.Email" selects the email case. An
                // unmatched key leaves strings[0] null, and the value becomes a one-element array
                // holding null.
                switch (value.getInitialAnswer().toLowerCase()) {
                    case ("profile.cnpj"):
                        strings[0] = FrameworkApp.userData.getCnpj();
                        break;
                    case ("profile.companyname"):
                        strings[0] =FrameworkApp.userData.getrazaoSocial();
                        break;
                    case ("profile.documentnumber"):
                        strings[0] = FrameworkApp.userData.getDocumentNumber();
                        break;
                    case ("profile.documenttype"):
                        strings[0] =FrameworkApp.userData.getDocumentType();
                        break;
                    case ("profile.phone.phonenumber"):
                        if(FrameworkApp.userData.getPhone()!=null) {
                            // For numbers of at least 9 chars the two substrings rejoin the first
                            // 9 chars, so "123456789" stays "123456789". Shorter numbers are used whole.
                            String phoneNumber = FrameworkApp.userData.getPhone().getPhoneNumber();
                            String tel = phoneNumber.length() >= 9 ? phoneNumber.substring(0,5) + phoneNumber.substring(5,9) : phoneNumber;
                            strings[0] = (tel != null ? tel.isEmpty() ? "" : tel : "");
                        }
                        break;
                    case("profile.name"):
                        strings[0] = FrameworkApp.userData.getName();
                        break;
                    case("profile.surname"):
                        strings[0] = FrameworkApp.userData.getSurname();
                        break;
                    case("profile.fullname"):
                        // Name and surname are joined with one space, and the space is dropped
                        // when the surname is empty.
                        strings[0] = FrameworkApp.userData.getName() +(!FrameworkApp.userData.getSurname().isEmpty() ? " "+FrameworkApp.userData.getSurname() : "");
                        break;
                    case("profile.namemother"):
                        strings[0] = FrameworkApp.userData.getNameMother();
                        break;
                    case "profile.sex":
                        strings[0] = FrameworkApp.userData.getSex();
                        break;
                    case "profile.email":
                        strings[0] =FrameworkApp.userData.getEmail();
                        break;
                    case "profile.phone":
                        if(FrameworkApp.userData.getPhone()!=null) {
                            // Formatting by length: area "71" with "12345678" gives
                            // "(71)12345678", with "123456789" gives "(71) 123456789", and with
                            // "1234567" gives "(71) 1234567".
                            String tel = "(" + FrameworkApp.userData.getPhone().getAreaCode() + ")";

                            if (FrameworkApp.userData.getPhone().getPhoneNumber().length() == 8) {
                                tel += FrameworkApp.userData.getPhone().getPhoneNumber().substring(0, 4) + FrameworkApp.userData.getPhone().getPhoneNumber().substring(4, 8);
                            } else if (FrameworkApp.userData.getPhone().getPhoneNumber().length() == 9) {
                                tel += " " + FrameworkApp.userData.getPhone().getPhoneNumber().substring(0, 5) + FrameworkApp.userData.getPhone().getPhoneNumber().substring(5, 9);
                            } else {
                                tel += " " + FrameworkApp.userData.getPhone().getPhoneNumber();
                            }

                            strings[0] =(tel != null ? tel.equals("()")? "" : tel : "");
                        }
                        break;
                    case "profile.phone.areacode":
                        // A missing phone or area code leaves strings[0] null rather than empty.
                        if(FrameworkApp.userData.getPhone()!=null) {
                            String area = FrameworkApp.userData.getPhone().getAreaCode();
                            if (area != null) {
                                strings[0] = area.isEmpty() ? "" : area;
                            }
                        }
                        break;
                    case "profile.birthdate":
                        strings[0] =FrameworkApp.userData.getBirthDate();
                        break;
                    // Both key spellings share one case. A missing address or zip code yields an
                    // empty string, unlike the plain profile fields, which copy whatever their
                    // getter returns.
                    case "profile.address.zipcode":
                    case "profile.zipcode":
                        strings[0] =FrameworkApp.userData.getAddress() != null ? (FrameworkApp.userData.getAddress().getZipCode() != null ? FrameworkApp.userData.getAddress().getZipCode() : "") : "";
                        break;
                    case "profile.address.addressline1":
                        strings[0] =(FrameworkApp.userData.getAddress()!=null && FrameworkApp.userData.getAddress().getAddressLine1()!=null? FrameworkApp.userData.getAddress().getAddressLine1():"");
                        break;
                    case "profile.address.addressline2":
                        strings[0] =(FrameworkApp.userData.getAddress()!=null && FrameworkApp.userData.getAddress().getAddressLine2()!=null? FrameworkApp.userData.getAddress().getAddressLine2():"") ;
                        break;
                    case "profile.number":
                    case "profile.address.number":
                        strings[0] =(FrameworkApp.userData.getAddress()!=null && FrameworkApp.userData.getAddress().getNumber()!=null? FrameworkApp.userData.getAddress().getNumber():"");
                        break;
                    case "profile.address.city":
                    case "profile.city":
                        strings[0] =(FrameworkApp.userData.getAddress()!=null && FrameworkApp.userData.getAddress().getCity()!=null? FrameworkApp.userData.getAddress().getCity():"");

                        break;
                    case "profile.address.district":
                    case "profile.district":
                        strings[0] = (FrameworkApp.userData.getAddress()!=null && FrameworkApp.userData.getAddress().getDistrict()!=null? FrameworkApp.userData.getAddress().getDistrict():"");

                        break;
                    case "profile.address.state":
                        strings[0] =(FrameworkApp.userData.getAddress()!=null && FrameworkApp.userData.getAddress().getState()!=null? FrameworkApp.userData.getAddress().getState():"");

                        break;

                }
            }else{
                // Any initial answer without a "profile." key is used literally as the default
                // value.
                strings[0] = value.getInitialAnswer();
            }



            value.setValue(strings);
        }

    }

    /**
     * Has no body: a hidden field never displays validation errors, so validateRules only reports
     * its result.
     */
    @Override
    public void showError(String string) {

    }

    @Override
    public void hideError() {

    }
}
