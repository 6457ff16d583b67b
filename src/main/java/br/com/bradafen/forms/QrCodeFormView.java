/*
 * Form field that captures text from a QR code: tapping the scan icon starts DecoderActivity
 * through FormDinamicoActivity, and actvResult writes the read text into the field and the
 * SubFormDTO. A top-level view whose SubFormDTO allows repetitions fills ll_repeat_container with
 * child copies of itself during bind, and addRepeatView and removeRepeatedView add or remove one
 * at a time. Children share the parent's SubFormDTO: each child's text lives in childrenValues at
 * the index held in its view tag. The binding comes from the three-argument constructor, so it
 * must run before bind or any handler.
 */
package br.com.bradafen.forms;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import br.com.bradafen.databinding.QrcodeViewFormBinding;
import br.com.bradafen.forms.ws.ActivityResultTarget;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.framework.view.com.DecoderActivity;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class QrCodeFormView extends FormView implements ActivityResultTarget {

	// GUI
	private QrcodeViewFormBinding binding;

	/**
	 * Id da camera para utilizar no leitor de C/B
	 */
	private int SCAN_CAMERA_ID = 0;

	// Dados

	public static final int CHANGE_CAMERA = 452;
	private String[] childrenValueList;
	private String companyColor; // cor da empresa

	/**
	 * True for views created as repetitions; their scan results go to childrenValue and
	 * childrenValues instead of the form value, and bind hides their title and repeat button.
	 */
	boolean isChildren;

	/**
	 * Valor de retorno dos formularios filhos
	 */
	public String[] childrenValue;

	/**
	 * Static, so one count is shared by every instance in the process; it goes up for each child
	 * added and down for each removal.
	 */
	private static int childrenTotal = 0;

	SubFormDTO formPai;
	/**
	 * Utilitario do framework
	 */
	Utils util;

	/**
	 * The binding is built by the three-argument constructor, which this one delegates to.
	 */
	public QrCodeFormView(Context context) {
		// Builds a top-level view with no company color; only this path attaches the long-click
		// handlers for repeating and scanning.
		this(context, null, false);

		binding.btnRepeat.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				return onRepeatLongClick(arg0);
			}
		});

		binding.tvpCodigoBarras.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				return onScanLongClick(arg0);
			}
		});
	}

	OnClickListener removeRepeatedView = new OnClickListener() {

		public void onClick(View v) {
			// The clicked remove button sits four levels inside the child view, so its fourth
			// ancestor is the child to remove.
			int index = binding.llRepeatContainer
					.indexOfChild((QrCodeFormView) v.getParent()
							.getParent().getParent().getParent());
			binding.llRepeatContainer.removeViewAt(index);
			// Tags are renumbered 0..n-1 so each child's tag keeps matching its slot in
			// childrenValues.
			for (int i = 0; i < binding.llRepeatContainer.getChildCount(); i++) {
				binding.llRepeatContainer.getChildAt(i).setTag(i);
			}

			// The container's grandparent is the top-level view whose SubFormDTO holds the
			// children's values.
			QrCodeFormView parent = (QrCodeFormView) binding.llRepeatContainer
					.getParent().getParent();

			// The matching entry is removed only if the list reaches that index; a child added by
			// addRepeatView that never stored a value may have no entry.
			if (parent.getSubForm().getChildrenValues() != null
					&& parent
							.getSubForm()
							.getChildrenValues()
							.size() > 0
					&& index < parent
							.getSubForm()
							.getChildrenValues()
							.size()) {
				parent.getSubForm()
						.getChildrenValues()
						.remove(index);
			}

			childrenTotal--;

			// Remaining children minus one is compared with the maximum; for example max 3 with
			// two children left gives 1, so the repeat button shows again.
			int totalDeRepeat = binding.llRepeatContainer
					.getChildCount() - 1;
			int maxRepetition = subForm
					.getMaxRepetition();

			if (maxRepetition > totalDeRepeat) {
				parent
						.binding
						.flRepeat.setVisibility(View.VISIBLE);
			}

		}
	};

	public QrCodeFormView(Context context, String companyColor,
			boolean isChildren) {
		super(context);
		this.companyColor = companyColor;
		this.isChildren = isChildren;


		LayoutInflater inflater = LayoutInflater.from(context);

		View root =  inflater.inflate(R.layout.qrcode_view_form, this, false);

		addView(root);

		// Localiza as views obrigatorias do layout; falha com o id da primeira ausente
		int missingId = R.id.btn_remove_children;
		TextViewPlus btnRemoveChildren = (TextViewPlus) ViewBindings.findChildViewById(root, R.id.btn_remove_children);
		if (btnRemoveChildren != null) {
			missingId = R.id.btn_repeat;
			RepeatButtonView btnRepeat = (RepeatButtonView) ViewBindings.findChildViewById(root, R.id.btn_repeat);
			if (btnRepeat != null) {
				missingId = R.id.et_numero_ficha;
				EditTextPlus etNumeroFicha = (EditTextPlus) ViewBindings.findChildViewById(root, R.id.et_numero_ficha);
				if (etNumeroFicha != null) {
					missingId = R.id.fl_repeat;
					FrameLayout flRepeat = (FrameLayout) ViewBindings.findChildViewById(root, R.id.fl_repeat);
					if (flRepeat != null) {
						missingId = R.id.linearLayout;
						// linearLayout, parentId, rl_pesquisa_por_ficha and tvp_value_review are
						// only required to exist; they are not kept in the binding.
						if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.linearLayout) != null) {
							missingId = R.id.ll_repeat_container;
							LinearLayout llRepeatContainer = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_repeat_container);
							if (llRepeatContainer != null) {
								missingId = R.id.parentId;
								if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.parentId) != null) {
									missingId = R.id.rl_pesquisa_por_ficha;
									if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.rl_pesquisa_por_ficha) != null) {
										missingId = R.id.tv_descricao_form;
										TextView tvDescricaoForm = (TextView) ViewBindings.findChildViewById(root, R.id.tv_descricao_form);
										if (tvDescricaoForm != null) {
											missingId = R.id.tv_error;
											TextViewPlus tvError = (TextViewPlus) ViewBindings.findChildViewById(root, R.id.tv_error);
											if (tvError != null) {
												missingId = R.id.tvp_codigo_barras;
												TextViewPlus tvpCodigoBarras = (TextViewPlus) ViewBindings.findChildViewById(root, R.id.tvp_codigo_barras);
												if (tvpCodigoBarras != null) {
													missingId = R.id.tvp_value_review;
													if ((TextViewPlus) ViewBindings.findChildViewById(root, R.id.tvp_value_review)
															!= null) {
														missingId = R.id.view_linha;
														View viewLinha = ViewBindings.findChildViewById(root, R.id.view_linha);
														if (viewLinha != null) {
															LinearLayout rootLayout = (LinearLayout) root;
															binding = new QrcodeViewFormBinding(btnRemoveChildren, btnRepeat,
																	etNumeroFicha, flRepeat, llRepeatContainer, tvDescricaoForm,
																	tvError, tvpCodigoBarras, viewLinha);
															tvpCodigoBarras.setOnClickListener(view -> onScanClick(view));
															return;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
		throw new NullPointerException(message);
	}

	public void accessibility(){}

	@Override
	public void actvResult(Intent data) {
		if (data == null) {
			return;
		}
		// A non-negative SCAN_CAMERA_ID in the result means the scanner asked to switch camera, so
		// it is relaunched with that camera instead of reading text.
		int changeCaeraId = data.getIntExtra("SCAN_CAMERA_ID", -1);
		if (changeCaeraId > -1) {
			Intent intent = new Intent(getContext(), DecoderActivity.class);
			intent.putExtra("companyColor", this.companyColor);
			intent.putExtra("isQrCode", true);
			intent.putExtra("SCAN_CAMERA_ID",
					data.getIntExtra("SCAN_CAMERA_ID", 1));
			((FormDinamicoActivity) getContext()).startActvForResult(intent,
					this);
		} else {

			String qrText = data.getStringExtra("qrText");
			if (qrText != null) {

				String[] _value = { qrText };
				// A top-level view keeps the text as its form value; a child keeps it in
				// childrenValue and in the shared childrenValues list.
				if (!isChildren) {
					subForm.setValue(_value);
				} else {
					childrenValue = _value;
					try {
						// The tag holds the child index; missing slots before it are filled with
						// null, then it either overwrites that slot or appends at the end.
						int indexList = Integer
								.valueOf(getTag() + "");
						// Example: tag 3 with a list of size 1 adds two nulls, giving size 3, and
						// then 3 is not below 3, so the text is appended as index 3.
						while (subForm.getChildrenValues().size() < indexList) {
							subForm.getChildrenValues().add(null);
						}
						if (indexList < subForm
								.getChildrenValues().size()) {
							subForm.getChildrenValues()
									.set(indexList,
											_value[0]);

						} else {
							subForm.getChildrenValues().add(
									_value[0]);

						}
					} catch (Exception e) {
						// A non-numeric tag or a null childrenValues list lands here; the error is
						// only printed and the field is still updated below.
						e.printStackTrace();
					}
				}

				binding.etNumeroFicha.setText(qrText);

				// The icon switches to the cross so the next tap clears the field instead of
				// scanning again.
				binding.tvpCodigoBarras.setText(getContext().getString(R.string.icon_cross));
				binding.tvpCodigoBarras.setTextSize(getContext().getResources().getDimension(R.dimen.qrcode_icon_size));
			}

		}

	}

	/**
	 * Runs from bind for a top-level view with repetitions enabled, rebuilding the child views
	 * from the stored values or creating the minimum number of empty ones.
	 */
	public void addRepeatOnBind() {
		try {
			String[] _value = subForm.getValue();

			// A single stored value containing '|' is taken as the searched value followed by the
			// children's values: "A|B|C" becomes value ["A"] and childrenValues ["B", "C"].
			if (_value != null
					&& subForm.getValue().length > 0
					&& subForm.getValue().length < 2
					&& subForm.getValue()[0].contains("|")) {
				try {
					String[] values = subForm.getValue()[0]
							.split("\\|");
					if (values != null && values.length > 0) {
						String valorPesquisado = values[0];
						values[0] = null;
						List<String> children = new ArrayList<String>();

						for (String currentVal : values) {
							if (currentVal != null) {
								children.add(currentVal);
							}
						}

						subForm.setChildrenValues(children);
						subForm.setValue(new String[] { valorPesquisado });
						binding.etNumeroFicha
								.setText(valorPesquisado);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// One child per stored value; subForm's value is set to that child's text before its
			// bind, which shows value[0] in the child's field, and both value and childrenValues
			// are restored after the loop.
			if (subForm.getChildrenValues() != null
					&& subForm.getChildrenValues().size() > 0) {
				List<String> oldValues = subForm.getChildrenValues();

				binding.llRepeatContainer
						.removeAllViews();
				childrenValueList = new String[] {};

				String[] oldValue = subForm.getValue();

				List<String> oldSubformValue = subForm
						.getChildrenValues();
				subForm.setChildrenValues(new ArrayList<String>());

				for (int i = 0; i < oldValues
						.size(); i++) {
					QrCodeFormView v = new QrCodeFormView(
							getContext(), companyColor, true);
					v.binding.btnRepeat.setAsRemoveView();
					v.childrenValueList = new String[] { oldValues
							.get(i) };

					subForm.setValue(new String[] { oldValues
							.get(i) });
					// The tag is set before bind because the child's bind reads it to decide
					// whether its remove button shows.
					v.setTag(i);
					v.bind(subForm, formPai);
					v.binding.btnRemoveChildren
							.setOnClickListener(removeRepeatedView);
					binding.llRepeatContainer.addView(
							v,
							binding.llRepeatContainer.getChildCount());
					childrenTotal++;

				}
				subForm.setValue(oldValue);

				subForm.setChildrenValues(oldSubformValue);

				int totalDeRepeat = binding.llRepeatContainer
						.getChildCount();
				int maxRepetition = subForm.getMaxRepetition();
				int minRepeat = subForm.getMinRepetition();

				// The top-level view counts as one repetition: with max 3 and two children, 3 >= 3
				// hides the repeat button.
				if (maxRepetition > 0) {
					if ((totalDeRepeat + 1) >= maxRepetition) {
						binding.flRepeat
								.setVisibility(View.GONE);
					}
				}

			} else {

				// With no stored children, minRepetition minus one empty children are created, the
				// top-level view being the first; min 3 gives two children and childrenValues
				// [null, null].
				try {
					childrenValueList = new String[] {};

					String[] oldValue = subForm.getValue();

					List<String> oldSubformValue = new ArrayList<String>();
					for (int i = 0; i < subForm
							.getMinRepetition() - 1; i++) {
						QrCodeFormView v = new QrCodeFormView(
								getContext(), companyColor, true);
						v.setTag(i);
						v.binding.btnRepeat.setAsRemoveView();
						v.childrenValueList = new String[] {};

						subForm.setValue(new String[] {});

						oldSubformValue.add(null);

						v.bind(subForm, formPai);
						v.binding.btnRemoveChildren
								.setOnClickListener(removeRepeatedView);
						binding.llRepeatContainer.addView(
								v,
								binding.llRepeatContainer.getChildCount());
						childrenTotal++;

						if (binding.llRepeatContainer
								.getChildCount() + 1 >= subForm
								.getMaxRepetition()) {
							binding.flRepeat
									.setVisibility(View.GONE);
						}
					}

					subForm.setValue(oldValue);

					subForm.setChildrenValues(oldSubformValue);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adiciona mais uma repeticao de um formulario
	 * 
	 */
	public void addRepeatView() {
		int totalDeRepeat = binding.llRepeatContainer
				.getChildCount();
		int maxRepetition = subForm.getMaxRepetition();

		QrCodeFormView v = new QrCodeFormView(getContext(),
				companyColor, true);
		v.binding.btnRepeat.setAsRemoveView();
		v.setTag(binding.llRepeatContainer.getChildCount());
		String[] oldValue = subForm.getValue();

		// The shared value is blanked during the child's bind so it starts empty, then restored.
		subForm.setValue(new String[] {});

		v.bind(subForm, formPai);
		v.binding.btnRemoveChildren.setOnClickListener(removeRepeatedView);
		binding.llRepeatContainer.addView(v,
				binding.llRepeatContainer.getChildCount());
		childrenTotal++;

		subForm.setValue(oldValue);

		// Uses the count from before the add: with max 4, the third add sees 2 existing, 3 >= 3,
		// and hides the button, leaving three children plus the top-level view.
		if ((totalDeRepeat + 1) >= (maxRepetition - 1)) {
			binding.flRepeat
					.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true so the long click is consumed.
	 */
	boolean onRepeatLongClick(View v) {

		addRepeatView();

		return true;
	}

	boolean onScanLongClick(View v) {
		startBarcodeScan();

		return true;
	}

	private void onScanClick(View v) {
		startBarcodeScan();
	}

	@Override
	public void bind(SubFormDTO form, SubFormDTO formPai) {
		this.subForm = form;

		analizeRules(formPai);
		// Only a top-level view expands children; a maximum of 0 or less disables repetition and
		// hides the repeat button.
		if (subForm.getMaxRepetition() > 0) {
			if (!isChildren) {
				addRepeatOnBind();
			}
		} else {
			binding.flRepeat
					.setVisibility(View.GONE);
		}

		SCAN_CAMERA_ID = subForm.getCameraId();

		if (this.companyColor != null) {
			try {
				binding.viewLinha.setBackgroundColor(Utils.parseColor(companyColor));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Failures while setting hint, icon or title are printed and the rest of bind still runs.
		try {
			binding.etNumeroFicha.setHint(subForm.getPlaceholder());

			binding.tvpCodigoBarras.setTextColor(Utils.parseColor(this.companyColor));
			binding.tvpCodigoBarras.setText(String.valueOf('\ue916'));

			binding.tvpCodigoBarras.setTextSize(getContext().getResources().getDimension(R.dimen.qrcode_icon_size));

			binding.tvDescricaoForm.setText(Html.fromHtml((subForm.getTitle())));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A null value becomes an empty array so later reads of its length work.
		if (subForm.getValue() == null) {
			subForm.setValue(new String[] {});
		}

		if (subForm.getValue() != null && subForm.getValue().length > 0) {
			binding.etNumeroFicha.setText(subForm.getValue()[0]);

		}

		if (isChildren) {

			// Tag plus one is compared with minRepetition, so only children beyond the minimum can
			// be removed: with min 3, tags 0 and 1 stay fixed and tag 2 shows its remove button.
			int atualTag = Integer.valueOf(getTag() + "");
			atualTag++;
			int total = subForm.getMinRepetition();

			if (atualTag >= total) {
				binding.btnRemoveChildren.setVisibility(View.VISIBLE);
			}
			binding.tvDescricaoForm.setVisibility(View.INVISIBLE);
			binding.btnRepeat.setVisibility(View.GONE);

		}

		accessibility();
	}

	@Override
	public LinearLayout getChildrenRepeat() {
		return binding.llRepeatContainer;
	}

	@Override
	public String[] getChildrenValue() {
		return childrenValue;
	}

	public LinearLayout getLlRepeatContainer() {
		return binding.llRepeatContainer;
	}

	@Override
	public void hideError() {
		binding.tvError.setVisibility(View.GONE);
	}

	@Override
	public void showError(String error) {
		binding.tvError
				.setVisibility(View.VISIBLE);
		binding.tvError.setText(error);
	}

	public void startBarcodeScan() {
		// Acts as a toggle: an empty field starts the scanner, a filled one is cleared and the
		// scan icon restored.
		if (binding.etNumeroFicha.getText().toString().isEmpty()) {

			// The context is cast to FormDinamicoActivity, so the view must live in that activity
			// or the cast throws ClassCastException.
			Intent intent = new Intent(getContext(), DecoderActivity.class);
			intent.putExtra("companyColor", QrCodeFormView.this.companyColor);
			intent.putExtra("SCAN_CAMERA_ID", SCAN_CAMERA_ID);
			intent.putExtra("isQrCode", true);
			((FormDinamicoActivity) getContext()).startActvForResult(intent,
					this);
		} else {
			binding.etNumeroFicha.setText("");
			binding.tvpCodigoBarras.setText(String.valueOf('\ue916'));
			binding.tvpCodigoBarras.setTextSize(getContext().getResources().getDimension(R.dimen.qrcode_icon_size));
			// A child clears only childrenValue here; its entry in childrenValues is left as it
			// was.
			if (!isChildren) {
				subForm.setValue(new String[] {});

			} else {
				childrenValue = new String[] {};
			}
		}
	}
}
