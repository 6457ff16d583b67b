/*
 * Maps a stored exam record in a Realm database to and from ExameDTO. The DTO constructor copies
 * the scalar fields and fills three fresh RealmLists by calling getRealmObject on each item, image
 * and action DTO. It also tags the row with the logged-in user. getDTO goes the other way, calling
 * getDTO on each child Realm object and collecting the results into new ArrayLists. The two
 * conversions are not exact inverses: IdUsuario is written on the way in but never copied back
 * out.
 */
package br.com.bradafen.model.realmobjects;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.model.ExameDTO;
import br.com.bradafen.model.ExameImagemDTO;
import br.com.bradafen.model.ExameItemDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

public class ExameRealm extends RealmObject {

    private String vAccessionNumber;
    private String Id;
    private String CodExame;
    private String Valor;
    private String Nome;
    private String Tipo;
    /**
     * Dates are kept as strings exactly as received; nothing here parses or validates them.
     */
    private String DtExecucao;
    private String DtLiberacao;
    private String Laudo;
    private RealmList<ExameItemRealm> LstItensExame;
    private RealmList<ExameImagemRealm> LstImagens;
    private RealmList<ActionRealm> Actions;
    /**
     * Realm primary key: rows are identified by this local numeric id, not by Id or
     * vAccessionNumber. Inserting a second exam with an IdLocal that is already stored fails
     * Realm's primary-key constraint unless an update-style write is used.
     */
    @PrimaryKey private long IdLocal;
    /**
     * Set only by the DTO constructor. It has no getter or setter here and is not exported by
     * getDTO.
     */
    private String IdUsuario;
    private String Resultado;
    private String ValorReferencia;
    private String DtLiberacaoParaCompartilhamento;
    private String numProntuario;

    /**
     * Builds a detached DTO whose child lists are new ArrayLists, so changing the returned lists
     * does not touch the Realm lists. Each child is converted by its own getDTO, in list order.
     * The three loops read the RealmLists directly, so an instance made with the no-arg
     * constructor and never given lists throws NullPointerException here.
     */
    public ExameDTO getDTO() {
        ExameDTO dto = new ExameDTO();
        dto.vAccessionNumber = this.getvAccessionNumber();
        dto.Id = this.getId();
        dto.CodExame = this.getCodExame();
        dto.Valor = this.getValor();
        dto.Nome = this.getNome();
        dto.Tipo = this.getTipo();
        dto.DtExecucao = this.getDtExecucao();
        dto.DtLiberacao = this.getDtLiberacao();
        dto.Laudo = this.getLaudo();
        dto.LstItensExame = new ArrayList<>();
        dto.LstImagens = new ArrayList<>();
        dto.Actions= new ArrayList<>();
        dto.idLocal = this.getIdLocal();
        dto.Resultado = this.getResultado();
        dto.ValorReferencia = this.getValorReferencia();
        dto.DtLiberacaoParaCompartilhamento = this.getDtLiberacaoParaCompartilhamento();
        dto.numProntuario = this.getNumProntuario();

        for(ExameItemRealm item : getLstItensExame()) {
            dto.LstItensExame.add(item.getDTO());
        }
        for(ExameImagemRealm item : getLstImagens()) {
            dto.LstImagens.add(item.getDTO());
        }
        for(ActionRealm actionRealm: getActions()){
            dto.Actions.add(actionRealm.getDTO());
        }
        return dto;
    }

    /**
     * Public no-arg constructor required by Realm; it leaves all three lists null until they are
     * set.
     */
    public ExameRealm(){

    }

    /**
     * Copies every DTO field and stamps the current user from FrameworkApp.getLoggedUserId(), so the
     * stored row belongs to whoever is logged in at construction time, not to any user carried in
     * the DTO.
     */
    public ExameRealm(ExameDTO dto){
        this.setvAccessionNumber(dto.vAccessionNumber);
        this.setId(dto.Id);
        this.setCodExame(dto.CodExame);
        this.setValor(dto.Valor);
        this.setNome(dto.Nome);
        this.setTipo(dto.Tipo);
        this.setDtExecucao(dto.DtExecucao);
        this.setDtLiberacao(dto.DtLiberacao);
        this.setLaudo(dto.Laudo);
        // IdLocal is taken from the DTO unchanged and becomes the primary key, so it must be
        // unique among stored exams.
        this.setIdLocal(dto.idLocal);
        this.IdUsuario = FrameworkApp.getLoggedUserId();
        this.setResultado(dto.Resultado);
        this.setValorReferencia(dto.ValorReferencia);
        this.setDtLiberacaoParaCompartilhamento(dto.DtLiberacaoParaCompartilhamento);
        this.setNumProntuario(dto.numProntuario);
        // The lists are always created, even when the DTO has none, so getDTO on this instance can
        // iterate them without null checks.
        this.setLstItensExame(new RealmList<ExameItemRealm>());
        this.setLstImagens(new RealmList<ExameImagemRealm>());
        this.setActions(new RealmList<ActionRealm>());
        // A null DTO list leaves the matching RealmList empty rather than null. For example, a DTO
        // with LstImagens == null yields an exam with zero images.
        if(dto.LstItensExame != null) {
            for (ExameItemDTO item : dto.LstItensExame) {
                this.getLstItensExame().add(item.getRealmObject());
            }
        }
        if(dto.LstImagens != null) {
            for (ExameImagemDTO item : dto.LstImagens) {
                this.getLstImagens().add(item.getRealmObject());
            }
        }
        if (dto.getActionList() != null) {
            for(ActionDTO actionDTO : dto.Actions){
                this.getActions().add(actionDTO.getRealmObject());
            }
        }
    }

    public String getvAccessionNumber() {
        return vAccessionNumber;
    }

    public void setvAccessionNumber(String vAccessionNumber) {
        this.vAccessionNumber = vAccessionNumber;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCodExame() {
        return CodExame;
    }

    public void setCodExame(String codExame) {
        CodExame = codExame;
    }

    public String getValor() {
        return Valor;
    }

    public void setValor(String valor) {
        Valor = valor;
    }

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    public String getTipo() {
        return Tipo;
    }

    public void setTipo(String tipo) {
        Tipo = tipo;
    }

    public String getDtExecucao() {
        return DtExecucao;
    }

    public void setDtExecucao(String dtExecucao) {
        DtExecucao = dtExecucao;
    }

    public String getDtLiberacao() {
        return DtLiberacao;
    }

    public void setDtLiberacao(String dtLiberacao) {
        DtLiberacao = dtLiberacao;
    }

    public String getLaudo() {
        return Laudo;
    }

    public void setLaudo(String laudo) {
        Laudo = laudo;
    }

    public RealmList<ExameItemRealm> getLstItensExame() {
        return LstItensExame;
    }

    public void setLstItensExame(RealmList<ExameItemRealm> lstItensExame) {
        LstItensExame = lstItensExame;
    }

    public RealmList<ExameImagemRealm> getLstImagens() {
        return LstImagens;
    }

    public void setLstImagens(RealmList<ExameImagemRealm> lstImagens) {
        LstImagens = lstImagens;
    }

    public long getIdLocal() {
        return IdLocal;
    }

    public void setIdLocal(long idLocal) {
        IdLocal = idLocal;
    }

    public String getResultado() { return Resultado; }

    public void setResultado(String resultado) { Resultado = resultado; }

    public String getValorReferencia() { return ValorReferencia; }

    public void setValorReferencia(String valorReferencia) { ValorReferencia = valorReferencia; }

    public String getDtLiberacaoParaCompartilhamento() {
        return DtLiberacaoParaCompartilhamento;
    }

    public void setDtLiberacaoParaCompartilhamento(String dtLiberacaoParaCompartilhamento) {
        DtLiberacaoParaCompartilhamento = dtLiberacaoParaCompartilhamento;
    }

    public String getNumProntuario() {
        return numProntuario;
    }

    public void setNumProntuario(String numProntuario) {
        this.numProntuario = numProntuario;
    }

    public RealmList<ActionRealm> getActions() {
        return Actions;
    }

    public void setActions(RealmList<ActionRealm> actions) {
        Actions = actions;
    }

}
