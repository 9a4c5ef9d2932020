/*
 * Form screen that creates a new shipping address, or edits one passed in the launching intent's
 * "data" extra, and returns the saved AddressModel to the caller. When editing, initData fills the
 * fields and looks up the street list for the stored province, city and district in the bundled
 * cityData.json asset. Region and street are picked in SelectCityActivity under request codes 1000
 * and 2000, and onActivityResult folds the results into selectedAddress, which submitAddress
 * sends. The presenter registers itself through setData and answers with onAddressSaved on success
 * or onSaveFailed on a network error.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.utils.ValidateUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.v1.personal.address.AddressModel;
import com.fentanix.app.v1.personal.model.CityModel;
import com.fentanix.app.v1.personal.model.DistrictModel;
import com.fentanix.app.v1.personal.model.ProvinceModel;
import com.fentanix.app.v1.personal.model.StreetModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class EditAddressActivity extends TTBaseActivity implements EditAddressConstract.View {

    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.edit_name)
    TTEditText editName;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.edit_phone)
    TTEditText editPhone;
    @BindView(R.id.edit_address)
    TTEditText editAddress;
    @BindView(R.id.rb_man)
    RadioButton genderMale;
    @BindView(R.id.rb_women)
    RadioButton genderFemale;
    @BindView(R.id.edit_city)
    TextView cityInfo;
    @BindView(R.id.edit_street)
    TextView street;
    /**
     * Set from the checked radio button on submit; if neither button is checked it keeps its
     * previous value, starting from the empty string.
     */
    String gender = "";
    /**
     * True when the launching intent carried an address; it picks the title and the wording of the
     * success and failure toasts.
     */
    private boolean isEditMode;
    private AddressModel editingAddress;
    private EditAddressConstract.Presenter presenter;
    /**
     * Filled with trimmed text by validateInput as it checks each field, then read by
     * submitAddress.
     */
    private String contactName, contactMobile, detailAddress;
    /**
     * Region and street that will be submitted; it starts empty, so validation fails until a
     * region is picked or copied from the edited address.
     */
    private AddressModel selectedAddress = new AddressModel();
    /**
     * Street options for the current district; the street button refuses to open while this is
     * null or empty.
     */
    private List<StreetModel> streets;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    /**
     * Runs only after validation passes, so the contact fields already hold current trimmed values
     * when the map is built.
     */
    private void submitAddress() {
        if (validateInput()) {
            switch (rgSex.getCheckedRadioButtonId()) {
                case R.id.rb_man:
                    gender = "M";
                    break;
                case R.id.rb_women:
                    gender = "F";
                    break;
            }
            final HashMap params = new HashMap<>();
            params.put("address", detailAddress);
            // addressId is added only in edit mode, so a new address is sent without one.
            if (editingAddress != null)
                params.put("addressId", editingAddress.getAddressId());
            params.put("gender", gender);
            params.put("mobile", contactMobile);
            params.put("name", contactName);
            params.put("province", selectedAddress.getProvince());
            params.put("city", selectedAddress.getCity());
            params.put("district", selectedAddress.getDistrict());
            params.put("street", selectedAddress.getStreet());
            // The map is serialized here so the presenter receives a ready JSON body.
            String paramStr = JsonUtil.mapToJson(params);
            presenter.createAddress(paramStr);
            LogUtil.logError("地址信息", contactName + "---" + gender + "---" + contactMobile + "---" + detailAddress);
        }
    }

    /**
     * Checks fields in form order and stops at the first failure with a toast. Name must be
     * non-empty, at least 2 characters and accepted by ValidateUtil; the mobile must be at least
     * 11 characters; province, city and district must be non-blank; the detail address must be 10
     * to 200 characters inclusive, so 9 fails, 10 and 200 pass, and 201 fails.
     */
    private boolean validateInput() {
        contactName = editName.getText().toString().trim();
        if (TextUtils.isEmpty(contactName)) {
            ToastUtil.showToastOnUiThread(context, "请输入联系人姓名");
            return false;
        }
        if (contactName.length() < 2) {
            ToastUtil.showToastOnUiThread(context, "姓名长度至少2个中文汉字或英文字母");
            return false;
        }
        boolean isUserNameLegal = ValidateUtil.isUserNameLegal(contactName);
        if (!isUserNameLegal) {
            ToastUtil.showToastOnUiThread(context, "昵称不能含有特殊符号");
            return false;
        }
        contactMobile = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(contactMobile)) {
            ToastUtil.showToastOnUiThread(context, "请输入联系人手机号码");
            return false;
        }
        // Only a minimum length is checked, so a 12-character value passes this step.
        if (contactMobile.length() < 11) {
            ToastUtil.showToastOnUiThread(context, "请输入正确的手机号");
            return false;
        }
        // Street is not checked, so an address can be saved with an empty street.
        if (StringUtil.isNullOrBlank(selectedAddress.getProvince()) || StringUtil.isNullOrBlank(selectedAddress.getCity()) || StringUtil.isNullOrBlank(selectedAddress.getDistrict())) {
            ToastUtil.showToastOnUiThread(context, "请选择所在地区");
            return false;
        }
        detailAddress = editAddress.getText().toString().trim();
        if (TextUtils.isEmpty(detailAddress)) {
            ToastUtil.showToastOnUiThread(context, "请输入联系人地址");
            return false;
        }
        if (detailAddress.length() < 10 || detailAddress.length() > 200) {
            ToastUtil.showToastOnUiThread(context, "详细地址长度需在10-200个中文汉字或英文字母之间");
            return false;
        }
        return true;
    }

    /**
     * Hands the server's saved model back under "data" with RESULT_OK and closes the screen.
     */
    @Override
    public void onAddressSaved(AddressModel address) {
        if (isEditMode) {
            ToastUtil.showToastOnUiThread(context, "地址修改成功");
        } else {
            ToastUtil.showToastOnUiThread(context, "地址添加成功");
        }
        Intent data = new Intent();
        data.putExtra("data", address);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Second level of the lookup started by findProvince; the first case-insensitive city match
     * decides which district list is searched.
     */
    private void findCity(List<CityModel> cities) {
        for (CityModel city : cities) {
            if (city.name.equalsIgnoreCase(editingAddress.getCity())) {
                findDistrict(city.childs);
                break;
            }
        }
    }

    /**
     * Sets streets from the first matching district; with no match, streets keeps its previous
     * value.
     */
    private void findDistrict(List<DistrictModel> districts) {
        for (DistrictModel district : districts) {
            if (district.name.equalsIgnoreCase(editingAddress.getDistrict())) {
                streets = district.childs;
                break;
            }
        }
    }

    /**
     * Walks the province, city and district tree case-insensitively, each level stopping at its
     * first name match, so that streets holds the edited address's street options before the user
     * taps the street field.
     */
    private void findProvince(List<ProvinceModel> provinces) {
        for (ProvinceModel province : provinces) {
            if (province.name.equalsIgnoreCase(editingAddress.getProvince())) {
                findCity(province.childs);
                break;
            }
        }
    }

    /**
     * Reached from the presenter's network-error path; a non-200 server reply does not come here.
     */
    @Override
    public void onSaveFailed() {
        if (isEditMode) {
            ToastUtil.showToastOnUiThread(context, "地址修改失败");
        } else {
            ToastUtil.showToastOnUiThread(context, "地址添加失败");
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Concatenates the asset's lines into one string without line breaks. If opening or reading
     * throws before the string is built, null is returned.
     */
    private String readCityData() {
        BufferedReader reader = null;
        String content = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open("cityData.json")));
            StringBuilder builder = new StringBuilder();
            while (reader.ready()) {
                builder.append(reader.readLine());
            }
            content = builder.toString();
        } catch (IOException e) {
        } finally {
            // The reader is closed in finally so it is released on both the success and the
            // exception path.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    @Override
    protected void initData() {
        // A missing extra yields null, which selects the "new address" mode.
        editingAddress = (AddressModel) getIntent().getSerializableExtra("data");
        isEditMode = editingAddress != null;
        if (isEditMode) {
            navigationBar.setTitle("编辑地址");
            editName.setText(editingAddress.getName());
            editAddress.setText(editingAddress.getAddress());
            editPhone.setText(editingAddress.getMobile());
            // Any gender other than "F", in any case, checks the male button.
            if (editingAddress.getGender().equalsIgnoreCase("F")) {
                genderMale.setChecked(false);
                genderFemale.setChecked(true);
            } else {
                genderMale.setChecked(true);
                genderFemale.setChecked(false);
            }
            // The region label joins province, city and district with single spaces, the same
            // format onActivityResult uses.
            cityInfo.setText(editingAddress.getProvince() + " " + editingAddress.getCity() + " " + editingAddress.getDistrict());
            street.setText(editingAddress.getStreet());
            String content = readCityData();
            // The asset is parsed into the full province tree only in edit mode, where the street
            // list must be rebuilt from the stored names.
            List<ProvinceModel> provinces = JsonUtil.fromJsonList(content, new TypeToken<List<ProvinceModel>>() {
            }.getType());
            findProvince(provinces);
            // Copies the edited region into selectedAddress so that validation passes and the
            // pickers open on the current choice without reselecting.
            selectedAddress.setProvince(editingAddress.getProvince());
            selectedAddress.setCity(editingAddress.getCity());
            selectedAddress.setDistrict(editingAddress.getDistrict());
            selectedAddress.setStreet(editingAddress.getStreet());
        } else {
            navigationBar.setTitle("新增地址");
        }
    }

    @Override
    protected void initViews() {
        // The constructor calls setData(this) on this activity, so the presenter field is set
        // without keeping the new object here.
        new EditAddressPresenter(this);
    }

    /**
     * Region picks (1000) and street picks (2000) arrive here; any result other than RESULT_OK is
     * ignored, and super is called in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000: {
                    if (data != null) {
                        AddressModel addressModel = (AddressModel) data.getSerializableExtra("city");
                        // If the picked province, city or district differs case-insensitively from
                        // the current one, the old street belongs elsewhere, so it is cleared both
                        // on screen and in the returned model. Example: changing only the district
                        // clears the street.
                        if (!addressModel.getProvince().equalsIgnoreCase(selectedAddress.getProvince()) || !addressModel.getDistrict().equalsIgnoreCase(
                                selectedAddress.getDistrict()) || !addressModel.getCity().equalsIgnoreCase(selectedAddress.getCity())) {
                            street.setText("");
                            addressModel.setStreet("");
                        }
                        selectedAddress.setProvince(addressModel.getProvince());
                        selectedAddress.setCity(addressModel.getCity());
                        selectedAddress.setDistrict(addressModel.getDistrict());
                        selectedAddress.setStreet(addressModel.getStreet());
                        // The picked district node supplies the new street options.
                        DistrictModel districtModel = (DistrictModel) data.getSerializableExtra("node");
                        cityInfo.setText(selectedAddress.getProvince() + " " + selectedAddress.getCity() + " " + selectedAddress.getDistrict());
                        streets = districtModel.childs;
                    }
                    break;
                }
                case 2000: {
                    // A street pick returns a whole AddressModel, which replaces selectedAddress
                    // instead of being merged into it.
                    AddressModel addressModel = (AddressModel) data.getSerializableExtra("city");
                    selectedAddress = addressModel;
                    street.setText(selectedAddress.getStreet());
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * City and street both open SelectCityActivity with the current selection; select_type 1 picks
     * a region and select_type 2 picks a street from the list passed under "street".
     */
    @OnClick({R.id.edit_city, R.id.edit_street, R.id.confirm_btn})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.edit_city:
                intent = new Intent(context, SelectCityActivity.class);
                intent.putExtra("select_type", 1);
                intent.putExtra("selected", selectedAddress);
                startActivityForResult(intent, 1000);
                break;
            case R.id.edit_street:
                if (streets != null && streets.size() > 0) {
                    intent = new Intent(context, SelectCityActivity.class);
                    intent.putExtra("select_type", 2);
                    intent.putExtra("selected", selectedAddress);
                    // The cast lets the list travel as an intent extra, which needs a Serializable
                    // value.
                    intent.putExtra("street", (Serializable) streets);
                    startActivityForResult(intent, 2000);
                } else {
                    ToastUtil.showToastOnUiThread(context, "暂无可选街道");
                }
                break;
            case R.id.confirm_btn:
                submitAddress();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void setData(EditAddressConstract.Presenter presenter) {
        // Receives the presenter from its constructor; createAddress is called through this field
        // on submit.
        this.presenter = presenter;
    }

}
