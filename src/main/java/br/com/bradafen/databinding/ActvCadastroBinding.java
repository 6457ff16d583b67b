/*
 * Gives typed references to the views of the actv_cadastro layout, so callers never look them up
 * by id themselves. Both inflate overloads build the tree from R.layout.actv_cadastro, may add it
 * to a parent, and pass the root to bind. bind resolves each required id in a fixed order. When
 * all are found, it hands the views to the constructor, which stores them in final fields. When
 * one is absent, it throws a NullPointerException naming the first id it could not find. Nothing
 * changes after construction, and getRoot returns the same RelativeLayout that bind received.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.gui.views.UserPhoneEmailView;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for layout/actv_cadastro.xml: the views its users read, looked up by id in bind().
 */
public final class ActvCadastroBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is typed RelativeLayout because bind casts the view it is given
   * to that class. getRoot hands back this exact object, so it is the one a caller attaches or
   * shows.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Like every view field below, it is set once in the constructor and never reassigned. When the
   * binding comes from bind, it is the view found under bt_adicionar_foto inside the root itself,
   * not a copy.
   */
  @NonNull
  public final ButtonPlus btAdicionarFoto;

  /**
   * Found under chk_termo. bind only checks that it exists, so its checked state is whatever the
   * layout declares until a caller reads or changes it.
   */
  @NonNull
  public final CheckBox chkTermo;

  /**
   * Material FloatingActionButton found under circle_bt_cadastrar. bind registers no listener on
   * this or any other view; wiring behaviour is left to whoever holds the binding.
   */
  @NonNull
  public final FloatingActionButton circleBtCadastrar;

  /**
   * First of the EditTextPlus fields. They run alphabetically through etSobrenome, in the same
   * order bind looks them up, and each comes from the et_ id with the same words in snake case. No
   * text is read, set or cleared here.
   */
  @NonNull
  public final EditTextPlus etBairro;

  @NonNull
  public final EditTextPlus etCelular;

  @NonNull
  public final EditTextPlus etCep;

  @NonNull
  public final EditTextPlus etCidade;

  @NonNull
  public final EditTextPlus etCnpj;

  @NonNull
  public final EditTextPlus etComplemento;

  @NonNull
  public final EditTextPlus etCrm;

  @NonNull
  public final EditTextPlus etDataNascimento;

  @NonNull
  public final EditTextPlus etEndereco;

  @NonNull
  public final EditTextPlus etMatricula;

  @NonNull
  public final EditTextPlus etMatriculaPf;

  @NonNull
  public final EditTextPlus etNome;

  @NonNull
  public final EditTextPlus etNumeroDocumento;

  @NonNull
  public final EditTextPlus etNumeroEndereco;

  @NonNull
  public final EditTextPlus etRazaoSocial;

  /**
   * etSenha and etSenha2 come from et_senha and et_senha2 and are stored independently. Nothing in
   * this class compares their contents.
   */
  @NonNull
  public final EditTextPlus etSenha;

  @NonNull
  public final EditTextPlus etSenha2;

  @NonNull
  public final EditTextPlus etSobrenome;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final TextViewPlus floatBtnIcon;

  /**
   * Custom ViewAppHeader found under the id header, an id that ActvConteudoBinding and
   * ActvMaisInformacoesBinding also look up. Each search stays inside its own root, so the shared
   * id causes no mix-up between layouts.
   */
  @NonNull
  public final ViewAppHeader header;

  /**
   * ImageView under iv_perfil. bind sets no image, so it shows whatever the layout declares until
   * a caller changes it.
   */
  @NonNull
  public final ImageView ivPerfil;

  @NonNull
  public final TextViewPlus lbInfo;

  /**
   * The LinearLayout fields come from ll_ ids plus mother_name_row. bind treats these containers
   * like the inputs: each must exist or the whole binding fails.
   */
  @NonNull
  public final LinearLayout llCidadeEstado;

  @NonNull
  public final LinearLayout llDadosPessoais;

  @NonNull
  public final LinearLayout llEndereco;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llLoadingContainer;

  @NonNull
  public final LinearLayout llTipoPessoa;

  /**
   * Its id, mother_name_row, breaks the ll_ prefix but still sorts alphabetically right after
   * ll_tipo_pessoa, which is where bind looks it up.
   */
  @NonNull
  public final LinearLayout motherNameRow;

  /**
   * RelativeLayout fields from rl_ ids. rlData comes from rl_data and rlNumero from rl_numero;
   * neither is an et_ id with the prefix swapped, so match each by its own id.
   */
  @NonNull
  public final RelativeLayout rlBairro;

  @NonNull
  public final RelativeLayout rlCelular;

  @NonNull
  public final RelativeLayout rlCep;

  @NonNull
  public final RelativeLayout rlComplemento;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final RelativeLayout rlMatricula;

  @NonNull
  public final RelativeLayout rlNumero;

  @NonNull
  public final RelativeLayout rlSenha;

  @NonNull
  public final RelativeLayout rlSenha2;

  @NonNull
  public final RelativeLayout rlSexo;

  /**
   * Five Spinner fields follow. bind sets no adapter on any of them, and a Spinner without an
   * adapter offers no entries, so one must be supplied before a selection can be read.
   */
  @NonNull
  public final Spinner spnEspecialidade;

  @NonNull
  public final Spinner spnEstado;

  @NonNull
  public final Spinner spnSexo;

  @NonNull
  public final Spinner spnTipoDocumento;

  @NonNull
  public final Spinner spnTipoPessoa;

  /**
   * Material TextInputLayout fields from til_password and til_password2. The binding records no
   * link between these and etSenha or etSenha2; each is just its own looked-up view.
   */
  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilPassword2;

  @NonNull
  public final TextViewPlus tvpEndereco;

  @NonNull
  public final TextViewPlus tvpInfoIcon;

  /**
   * The spelling matches the id tvp_lable_carregando, which ActvConteudoBinding also looks up and
   * stores as loadingLabel. Renaming this field would not change which id bind searches for.
   */
  @NonNull
  public final TextViewPlus tvpLableCarregando;

  @NonNull
  public final TextViewPlus tvpNumeroDocumento;

  @NonNull
  public final TextViewPlus tvpTermos;

  /**
   * Custom compound view from user_phone_email_view. It is stored as its own class, so its methods
   * can be called without a cast.
   */
  @NonNull
  public final UserPhoneEmailView userPhoneEmailView;

  /**
   * The view_ fields are typed only as View. Their lookups can never fail on class, and callers
   * get only View methods such as setVisibility without casting.
   */
  @NonNull
  public final View viewBairro;

  @NonNull
  public final View viewCelular;

  @NonNull
  public final View viewCep;

  @NonNull
  public final View viewCidade;

  @NonNull
  public final View viewCnpj;

  @NonNull
  public final View viewComplemento;

  @NonNull
  public final View viewCrm;

  @NonNull
  public final View viewDataNascimento;

  @NonNull
  public final View viewEndereco;

  @NonNull
  public final View viewEspecialidade;

  @NonNull
  public final View viewEstado;

  @NonNull
  public final View viewMatriculaPf;

  @NonNull
  public final View viewNome;

  @NonNull
  public final View viewNumeroDocumento;

  @NonNull
  public final View viewNumeroEndereco;

  @NonNull
  public final View viewRazaoSocial;

  @NonNull
  public final View viewRepetirSenha;

  @NonNull
  public final View viewSenha;

  @NonNull
  public final View viewSexo;

  @NonNull
  public final View viewSobrenome;

  @NonNull
  public final View viewTipoDocumento;

  @NonNull
  public final View viewTipoPessoa;

  /**
   * The lowercase l matches the id viewloading. ActvConteudoBinding looks up the same id and
   * stores it as loadingView.
   */
  @NonNull
  public final ViewLoading viewloading;

  public ActvCadastroBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonPlus btAdicionarFoto,
      @NonNull CheckBox chkTermo,
      @NonNull FloatingActionButton circleBtCadastrar,
      @NonNull EditTextPlus etBairro,
      @NonNull EditTextPlus etCelular,
      @NonNull EditTextPlus etCep,
      @NonNull EditTextPlus etCidade,
      @NonNull EditTextPlus etCnpj,
      @NonNull EditTextPlus etComplemento,
      @NonNull EditTextPlus etCrm,
      @NonNull EditTextPlus etDataNascimento,
      @NonNull EditTextPlus etEndereco,
      @NonNull EditTextPlus etMatricula,
      @NonNull EditTextPlus etMatriculaPf,
      @NonNull EditTextPlus etNome,
      @NonNull EditTextPlus etNumeroDocumento,
      @NonNull EditTextPlus etNumeroEndereco,
      @NonNull EditTextPlus etRazaoSocial,
      @NonNull EditTextPlus etSenha,
      @NonNull EditTextPlus etSenha2,
      @NonNull EditTextPlus etSobrenome,
      @NonNull FrameLayout fl,
      @NonNull TextViewPlus floatBtnIcon,
      @NonNull ViewAppHeader header,
      @NonNull ImageView ivPerfil,
      @NonNull TextViewPlus lbInfo,
      @NonNull LinearLayout llCidadeEstado,
      @NonNull LinearLayout llDadosPessoais,
      @NonNull LinearLayout llEndereco,
      @NonNull LinearLayout llInfo,
      @NonNull LinearLayout llLoadingContainer,
      @NonNull LinearLayout llTipoPessoa,
      @NonNull LinearLayout motherNameRow,
      @NonNull RelativeLayout rlBairro,
      @NonNull RelativeLayout rlCelular,
      @NonNull RelativeLayout rlCep,
      @NonNull RelativeLayout rlComplemento,
      @NonNull RelativeLayout rlData,
      @NonNull RelativeLayout rlMatricula,
      @NonNull RelativeLayout rlNumero,
      @NonNull RelativeLayout rlSenha,
      @NonNull RelativeLayout rlSenha2,
      @NonNull RelativeLayout rlSexo,
      @NonNull Spinner spnEspecialidade,
      @NonNull Spinner spnEstado,
      @NonNull Spinner spnSexo,
      @NonNull Spinner spnTipoDocumento,
      @NonNull Spinner spnTipoPessoa,
      @NonNull TextInputLayout tilPassword,
      @NonNull TextInputLayout tilPassword2,
      @NonNull TextViewPlus tvpEndereco,
      @NonNull TextViewPlus tvpInfoIcon,
      @NonNull TextViewPlus tvpLableCarregando,
      @NonNull TextViewPlus tvpNumeroDocumento,
      @NonNull TextViewPlus tvpTermos,
      @NonNull UserPhoneEmailView userPhoneEmailView,
      @NonNull View viewBairro,
      @NonNull View viewCelular,
      @NonNull View viewCep,
      @NonNull View viewCidade,
      @NonNull View viewCnpj,
      @NonNull View viewComplemento,
      @NonNull View viewCrm,
      @NonNull View viewDataNascimento,
      @NonNull View viewEndereco,
      @NonNull View viewEspecialidade,
      @NonNull View viewEstado,
      @NonNull View viewMatriculaPf,
      @NonNull View viewNome,
      @NonNull View viewNumeroDocumento,
      @NonNull View viewNumeroEndereco,
      @NonNull View viewRazaoSocial,
      @NonNull View viewRepetirSenha,
      @NonNull View viewSenha,
      @NonNull View viewSexo,
      @NonNull View viewSobrenome,
      @NonNull View viewTipoDocumento,
      @NonNull View viewTipoPessoa,
      @NonNull ViewLoading viewloading) {
    // Plain one-to-one stores in parameter order. No view is read, changed or wired here, so
    // building a binding has no effect on the tree.
    this.rootView = rootView;
    this.btAdicionarFoto = btAdicionarFoto;
    this.chkTermo = chkTermo;
    this.circleBtCadastrar = circleBtCadastrar;
    this.etBairro = etBairro;
    this.etCelular = etCelular;
    this.etCep = etCep;
    this.etCidade = etCidade;
    this.etCnpj = etCnpj;
    this.etComplemento = etComplemento;
    this.etCrm = etCrm;
    this.etDataNascimento = etDataNascimento;
    this.etEndereco = etEndereco;
    this.etMatricula = etMatricula;
    this.etMatriculaPf = etMatriculaPf;
    this.etNome = etNome;
    this.etNumeroDocumento = etNumeroDocumento;
    this.etNumeroEndereco = etNumeroEndereco;
    this.etRazaoSocial = etRazaoSocial;
    this.etSenha = etSenha;
    this.etSenha2 = etSenha2;
    this.etSobrenome = etSobrenome;
    this.fl = fl;
    this.floatBtnIcon = floatBtnIcon;
    this.header = header;
    this.ivPerfil = ivPerfil;
    this.lbInfo = lbInfo;
    this.llCidadeEstado = llCidadeEstado;
    this.llDadosPessoais = llDadosPessoais;
    this.llEndereco = llEndereco;
    this.llInfo = llInfo;
    this.llLoadingContainer = llLoadingContainer;
    this.llTipoPessoa = llTipoPessoa;
    this.motherNameRow = motherNameRow;
    this.rlBairro = rlBairro;
    this.rlCelular = rlCelular;
    this.rlCep = rlCep;
    this.rlComplemento = rlComplemento;
    this.rlData = rlData;
    this.rlMatricula = rlMatricula;
    this.rlNumero = rlNumero;
    this.rlSenha = rlSenha;
    this.rlSenha2 = rlSenha2;
    this.rlSexo = rlSexo;
    this.spnEspecialidade = spnEspecialidade;
    this.spnEstado = spnEstado;
    this.spnSexo = spnSexo;
    this.spnTipoDocumento = spnTipoDocumento;
    this.spnTipoPessoa = spnTipoPessoa;
    this.tilPassword = tilPassword;
    this.tilPassword2 = tilPassword2;
    this.tvpEndereco = tvpEndereco;
    this.tvpInfoIcon = tvpInfoIcon;
    this.tvpLableCarregando = tvpLableCarregando;
    this.tvpNumeroDocumento = tvpNumeroDocumento;
    this.tvpTermos = tvpTermos;
    this.userPhoneEmailView = userPhoneEmailView;
    this.viewBairro = viewBairro;
    this.viewCelular = viewCelular;
    this.viewCep = viewCep;
    this.viewCidade = viewCidade;
    this.viewCnpj = viewCnpj;
    this.viewComplemento = viewComplemento;
    this.viewCrm = viewCrm;
    this.viewDataNascimento = viewDataNascimento;
    this.viewEndereco = viewEndereco;
    this.viewEspecialidade = viewEspecialidade;
    this.viewEstado = viewEstado;
    this.viewMatriculaPf = viewMatriculaPf;
    this.viewNome = viewNome;
    this.viewNumeroDocumento = viewNumeroDocumento;
    this.viewNumeroEndereco = viewNumeroEndereco;
    this.viewRazaoSocial = viewRazaoSocial;
    this.viewRepetirSenha = viewRepetirSenha;
    this.viewSenha = viewSenha;
    this.viewSexo = viewSexo;
    this.viewSobrenome = viewSobrenome;
    this.viewTipoDocumento = viewTipoDocumento;
    this.viewTipoPessoa = viewTipoPessoa;
    this.viewloading = viewloading;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete class
   * without a cast. It returns the stored root, never a new view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach. With a null parent the inflater
   * builds no LayoutParams for the root, so the root's own layout_ attributes are dropped.
   */
  @NonNull
  public static ActvCadastroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the tree for R.layout.actv_cadastro and binds it. When parent is given, it only
   * supplies LayoutParams for the root; whether the root joins parent is decided by attachToParent
   * alone.
   */
  @NonNull
  public static ActvCadastroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false because, with true, LayoutInflater returns the parent rather than the
    // inflated root. bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.actv_cadastro, parent, false);
    // attachToParent true with a null parent fails here with a NullPointerException before any
    // binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the add. If a required view is missing, the exception is thrown with the
    // root already a child of parent.
    return bind(root);
  }

  /**
   * Accepts a view already inflated from actv_cadastro, either by the inflate overloads above or
   * by a caller. The view must be a RelativeLayout with every required id among its descendants;
   * otherwise bind throws instead of returning a partial binding.
   */
  @NonNull
  public static ActvCadastroBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // A labelled block used as a single exit. Each failed lookup breaks to the code after the
    // block with id still holding the failed id. Only a run with no break reaches the return
    // inside.
    missingId: {
      // Lookups follow alphabetical id order, the same order as the fields, and that order decides
      // which id is reported. For example, if et_cep and et_cidade are both absent, the message
      // names et_cep, because the break comes at the first gap.
      id = R.id.bt_adicionar_foto;
      // findChildViewById is generic, so the assignment to ButtonPlus carries an implicit cast. A
      // view found under this id but of another class ends in ClassCastException, not in the
      // missing-view message; the same holds for every typed lookup below.
      ButtonPlus btAdicionarFoto = ViewBindings.findChildViewById(rootView, id);
      if (btAdicionarFoto == null) {
        break missingId;
      }

      id = R.id.chk_termo;
      CheckBox chkTermo = ViewBindings.findChildViewById(rootView, id);
      if (chkTermo == null) {
        break missingId;
      }

      id = R.id.circle_bt_cadastrar;
      FloatingActionButton circleBtCadastrar = ViewBindings.findChildViewById(rootView, id);
      if (circleBtCadastrar == null) {
        break missingId;
      }

      id = R.id.et_bairro;
      EditTextPlus etBairro = ViewBindings.findChildViewById(rootView, id);
      if (etBairro == null) {
        break missingId;
      }

      id = R.id.et_celular;
      EditTextPlus etCelular = ViewBindings.findChildViewById(rootView, id);
      if (etCelular == null) {
        break missingId;
      }

      id = R.id.et_cep;
      EditTextPlus etCep = ViewBindings.findChildViewById(rootView, id);
      if (etCep == null) {
        break missingId;
      }

      id = R.id.et_cidade;
      EditTextPlus etCidade = ViewBindings.findChildViewById(rootView, id);
      if (etCidade == null) {
        break missingId;
      }

      id = R.id.et_cnpj;
      EditTextPlus etCnpj = ViewBindings.findChildViewById(rootView, id);
      if (etCnpj == null) {
        break missingId;
      }

      id = R.id.et_complemento;
      EditTextPlus etComplemento = ViewBindings.findChildViewById(rootView, id);
      if (etComplemento == null) {
        break missingId;
      }

      id = R.id.et_crm;
      EditTextPlus etCrm = ViewBindings.findChildViewById(rootView, id);
      if (etCrm == null) {
        break missingId;
      }

      id = R.id.et_data_nascimento;
      EditTextPlus etDataNascimento = ViewBindings.findChildViewById(rootView, id);
      if (etDataNascimento == null) {
        break missingId;
      }

      id = R.id.et_endereco;
      EditTextPlus etEndereco = ViewBindings.findChildViewById(rootView, id);
      if (etEndereco == null) {
        break missingId;
      }

      id = R.id.et_matricula;
      EditTextPlus etMatricula = ViewBindings.findChildViewById(rootView, id);
      if (etMatricula == null) {
        break missingId;
      }

      id = R.id.et_matricula_pf;
      EditTextPlus etMatriculaPf = ViewBindings.findChildViewById(rootView, id);
      if (etMatriculaPf == null) {
        break missingId;
      }

      id = R.id.et_nome;
      EditTextPlus etNome = ViewBindings.findChildViewById(rootView, id);
      if (etNome == null) {
        break missingId;
      }

      id = R.id.et_numero_documento;
      EditTextPlus etNumeroDocumento = ViewBindings.findChildViewById(rootView, id);
      if (etNumeroDocumento == null) {
        break missingId;
      }

      id = R.id.et_numero_endereco;
      EditTextPlus etNumeroEndereco = ViewBindings.findChildViewById(rootView, id);
      if (etNumeroEndereco == null) {
        break missingId;
      }

      id = R.id.et_razao_social;
      EditTextPlus etRazaoSocial = ViewBindings.findChildViewById(rootView, id);
      if (etRazaoSocial == null) {
        break missingId;
      }

      id = R.id.et_senha;
      EditTextPlus etSenha = ViewBindings.findChildViewById(rootView, id);
      if (etSenha == null) {
        break missingId;
      }

      id = R.id.et_senha2;
      EditTextPlus etSenha2 = ViewBindings.findChildViewById(rootView, id);
      if (etSenha2 == null) {
        break missingId;
      }

      id = R.id.et_sobrenome;
      EditTextPlus etSobrenome = ViewBindings.findChildViewById(rootView, id);
      if (etSobrenome == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.float_btn_icon;
      TextViewPlus floatBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (floatBtnIcon == null) {
        break missingId;
      }

      id = R.id.header;
      ViewAppHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_perfil;
      ImageView ivPerfil = ViewBindings.findChildViewById(rootView, id);
      if (ivPerfil == null) {
        break missingId;
      }

      id = R.id.lb_info;
      TextViewPlus lbInfo = ViewBindings.findChildViewById(rootView, id);
      if (lbInfo == null) {
        break missingId;
      }

      id = R.id.ll_cidade_estado;
      LinearLayout llCidadeEstado = ViewBindings.findChildViewById(rootView, id);
      if (llCidadeEstado == null) {
        break missingId;
      }

      id = R.id.ll_dados_pessoais;
      LinearLayout llDadosPessoais = ViewBindings.findChildViewById(rootView, id);
      if (llDadosPessoais == null) {
        break missingId;
      }

      id = R.id.ll_endereco;
      LinearLayout llEndereco = ViewBindings.findChildViewById(rootView, id);
      if (llEndereco == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      // ll_loading_container is also looked up by ActvConteudoBinding, which stores it as
      // loadingContainer. Each search is confined to its own root.
      id = R.id.ll_loading_container;
      LinearLayout llLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingContainer == null) {
        break missingId;
      }

      id = R.id.ll_tipo_pessoa;
      LinearLayout llTipoPessoa = ViewBindings.findChildViewById(rootView, id);
      if (llTipoPessoa == null) {
        break missingId;
      }

      id = R.id.mother_name_row;
      LinearLayout motherNameRow = ViewBindings.findChildViewById(rootView, id);
      if (motherNameRow == null) {
        break missingId;
      }

      id = R.id.rl_bairro;
      RelativeLayout rlBairro = ViewBindings.findChildViewById(rootView, id);
      if (rlBairro == null) {
        break missingId;
      }

      id = R.id.rl_celular;
      RelativeLayout rlCelular = ViewBindings.findChildViewById(rootView, id);
      if (rlCelular == null) {
        break missingId;
      }

      id = R.id.rl_cep;
      RelativeLayout rlCep = ViewBindings.findChildViewById(rootView, id);
      if (rlCep == null) {
        break missingId;
      }

      id = R.id.rl_complemento;
      RelativeLayout rlComplemento = ViewBindings.findChildViewById(rootView, id);
      if (rlComplemento == null) {
        break missingId;
      }

      id = R.id.rl_data;
      RelativeLayout rlData = ViewBindings.findChildViewById(rootView, id);
      if (rlData == null) {
        break missingId;
      }

      id = R.id.rl_matricula;
      RelativeLayout rlMatricula = ViewBindings.findChildViewById(rootView, id);
      if (rlMatricula == null) {
        break missingId;
      }

      id = R.id.rl_numero;
      RelativeLayout rlNumero = ViewBindings.findChildViewById(rootView, id);
      if (rlNumero == null) {
        break missingId;
      }

      id = R.id.rl_senha;
      RelativeLayout rlSenha = ViewBindings.findChildViewById(rootView, id);
      if (rlSenha == null) {
        break missingId;
      }

      id = R.id.rl_senha2;
      RelativeLayout rlSenha2 = ViewBindings.findChildViewById(rootView, id);
      if (rlSenha2 == null) {
        break missingId;
      }

      id = R.id.rl_sexo;
      RelativeLayout rlSexo = ViewBindings.findChildViewById(rootView, id);
      if (rlSexo == null) {
        break missingId;
      }

      id = R.id.spn_especialidade;
      Spinner spnEspecialidade = ViewBindings.findChildViewById(rootView, id);
      if (spnEspecialidade == null) {
        break missingId;
      }

      id = R.id.spn_estado;
      Spinner spnEstado = ViewBindings.findChildViewById(rootView, id);
      if (spnEstado == null) {
        break missingId;
      }

      id = R.id.spn_sexo;
      Spinner spnSexo = ViewBindings.findChildViewById(rootView, id);
      if (spnSexo == null) {
        break missingId;
      }

      id = R.id.spn_tipo_documento;
      Spinner spnTipoDocumento = ViewBindings.findChildViewById(rootView, id);
      if (spnTipoDocumento == null) {
        break missingId;
      }

      id = R.id.spn_tipo_pessoa;
      Spinner spnTipoPessoa = ViewBindings.findChildViewById(rootView, id);
      if (spnTipoPessoa == null) {
        break missingId;
      }

      id = R.id.til_password;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.til_password2;
      TextInputLayout tilPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword2 == null) {
        break missingId;
      }

      id = R.id.tvp_endereco;
      TextViewPlus tvpEndereco = ViewBindings.findChildViewById(rootView, id);
      if (tvpEndereco == null) {
        break missingId;
      }

      id = R.id.tvp_info_icon;
      TextViewPlus tvpInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvpInfoIcon == null) {
        break missingId;
      }

      id = R.id.tvp_lable_carregando;
      TextViewPlus tvpLableCarregando = ViewBindings.findChildViewById(rootView, id);
      if (tvpLableCarregando == null) {
        break missingId;
      }

      id = R.id.tvp_numero_documento;
      TextViewPlus tvpNumeroDocumento = ViewBindings.findChildViewById(rootView, id);
      if (tvpNumeroDocumento == null) {
        break missingId;
      }

      id = R.id.tvp_termos;
      TextViewPlus tvpTermos = ViewBindings.findChildViewById(rootView, id);
      if (tvpTermos == null) {
        break missingId;
      }

      id = R.id.user_phone_email_view;
      UserPhoneEmailView userPhoneEmailView = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneEmailView == null) {
        break missingId;
      }

      id = R.id.view_bairro;
      View viewBairro = ViewBindings.findChildViewById(rootView, id);
      if (viewBairro == null) {
        break missingId;
      }

      id = R.id.view_celular;
      View viewCelular = ViewBindings.findChildViewById(rootView, id);
      if (viewCelular == null) {
        break missingId;
      }

      id = R.id.view_cep;
      View viewCep = ViewBindings.findChildViewById(rootView, id);
      if (viewCep == null) {
        break missingId;
      }

      id = R.id.view_cidade;
      View viewCidade = ViewBindings.findChildViewById(rootView, id);
      if (viewCidade == null) {
        break missingId;
      }

      id = R.id.view_cnpj;
      View viewCnpj = ViewBindings.findChildViewById(rootView, id);
      if (viewCnpj == null) {
        break missingId;
      }

      id = R.id.view_complemento;
      View viewComplemento = ViewBindings.findChildViewById(rootView, id);
      if (viewComplemento == null) {
        break missingId;
      }

      id = R.id.view_crm;
      View viewCrm = ViewBindings.findChildViewById(rootView, id);
      if (viewCrm == null) {
        break missingId;
      }

      id = R.id.view_data_nascimento;
      View viewDataNascimento = ViewBindings.findChildViewById(rootView, id);
      if (viewDataNascimento == null) {
        break missingId;
      }

      id = R.id.view_endereco;
      View viewEndereco = ViewBindings.findChildViewById(rootView, id);
      if (viewEndereco == null) {
        break missingId;
      }

      id = R.id.view_especialidade;
      View viewEspecialidade = ViewBindings.findChildViewById(rootView, id);
      if (viewEspecialidade == null) {
        break missingId;
      }

      id = R.id.view_estado;
      View viewEstado = ViewBindings.findChildViewById(rootView, id);
      if (viewEstado == null) {
        break missingId;
      }

      id = R.id.view_matricula_pf;
      View viewMatriculaPf = ViewBindings.findChildViewById(rootView, id);
      if (viewMatriculaPf == null) {
        break missingId;
      }

      id = R.id.view_nome;
      View viewNome = ViewBindings.findChildViewById(rootView, id);
      if (viewNome == null) {
        break missingId;
      }

      id = R.id.view_numero_documento;
      View viewNumeroDocumento = ViewBindings.findChildViewById(rootView, id);
      if (viewNumeroDocumento == null) {
        break missingId;
      }

      id = R.id.view_numero_endereco;
      View viewNumeroEndereco = ViewBindings.findChildViewById(rootView, id);
      if (viewNumeroEndereco == null) {
        break missingId;
      }

      id = R.id.view_razao_social;
      View viewRazaoSocial = ViewBindings.findChildViewById(rootView, id);
      if (viewRazaoSocial == null) {
        break missingId;
      }

      id = R.id.view_repetir_senha;
      View viewRepetirSenha = ViewBindings.findChildViewById(rootView, id);
      if (viewRepetirSenha == null) {
        break missingId;
      }

      id = R.id.view_senha;
      View viewSenha = ViewBindings.findChildViewById(rootView, id);
      if (viewSenha == null) {
        break missingId;
      }

      id = R.id.view_sexo;
      View viewSexo = ViewBindings.findChildViewById(rootView, id);
      if (viewSexo == null) {
        break missingId;
      }

      id = R.id.view_sobrenome;
      View viewSobrenome = ViewBindings.findChildViewById(rootView, id);
      if (viewSobrenome == null) {
        break missingId;
      }

      id = R.id.view_tipo_documento;
      View viewTipoDocumento = ViewBindings.findChildViewById(rootView, id);
      if (viewTipoDocumento == null) {
        break missingId;
      }

      id = R.id.view_tipo_pessoa;
      View viewTipoPessoa = ViewBindings.findChildViewById(rootView, id);
      if (viewTipoPessoa == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all 79 child views were found.
      id = R.id.viewloading;
      ViewLoading viewloading = ViewBindings.findChildViewById(rootView, id);
      if (viewloading == null) {
        break missingId;
      }

      // The cast to RelativeLayout is checked only now, after all lookups, so a root of another
      // class throws ClassCastException here rather than the missing-view message. Arguments
      // follow the constructor's parameter order.
      return new ActvCadastroBinding((RelativeLayout) rootView, btAdicionarFoto, chkTermo, circleBtCadastrar, etBairro, etCelular, etCep, etCidade, etCnpj, etComplemento, etCrm, etDataNascimento, etEndereco, etMatricula, etMatriculaPf, etNome, etNumeroDocumento, etNumeroEndereco, etRazaoSocial, etSenha, etSenha2, etSobrenome, fl, floatBtnIcon, header, ivPerfil, lbInfo, llCidadeEstado, llDadosPessoais, llEndereco, llInfo, llLoadingContainer, llTipoPessoa, motherNameRow, rlBairro, rlCelular, rlCep, rlComplemento, rlData, rlMatricula, rlNumero, rlSenha, rlSenha2, rlSexo, spnEspecialidade, spnEstado, spnSexo, spnTipoDocumento, spnTipoPessoa, tilPassword, tilPassword2, tvpEndereco, tvpInfoIcon, tvpLableCarregando, tvpNumeroDocumento, tvpTermos, userPhoneEmailView, viewBairro, viewCelular, viewCep, viewCidade, viewCnpj, viewComplemento, viewCrm, viewDataNascimento, viewEndereco, viewEspecialidade, viewEstado, viewMatriculaPf, viewNome, viewNumeroDocumento, viewNumeroEndereco, viewRazaoSocial, viewRepetirSenha, viewSenha, viewSexo, viewSobrenome, viewTipoDocumento, viewTipoPessoa, viewloading);
    }
    // id is definitely assigned here, because every break follows an assignment. getResourceName
    // turns it into a package:type/entry name, for example one ending in id/et_cep. An id unknown
    // to the resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it passes through both inflate overloads to their caller. No
    // fallback binding is produced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
