/*
 * Fills one message row from a MensagemDTO: subject, content, sender name, a relative date label,
 * a priority label colour, and a background chosen by whether the message is checked. The
 * constructor only calls super, so the view fields, inputFormat, outputFormat and typeface must
 * all be assigned before bind is called. Otherwise bind throws a NullPointerException or leaves
 * the row half-filled. The message is stored, so getDayName can reparse its creation date while
 * bind builds the date label.
 */
package br.com.bradafen.gui.items;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bradafen.adapters.MensagemListdapter;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.ws.MensagemDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ItemViewMensagem extends RelativeLayout {

	public TextViewPlus placeholderView;
	public CircleImageView avatarView;
	public TextView subjectView;
	public TextView senderView;
	public TextView dateView;
	public TextView contentView;

	public LinearLayout logoLayout;
		
	public static final int defaultValue = 0;
	public SimpleDateFormat inputFormat, outputFormat;
	
	public MensagemDTO message;
	public MensagemListdapter adapter;
	public Typeface typeface;
	public TextViewPlus levelView;

	public ArrayList list;

	public ItemViewMensagem(Context context) {
		super(context);

	}
	
	/**
	 * Hides logoLayout on every row, whatever senderData holds.
	 */
	private void setLogoLocal(String[] senderData) {
		
		logoLayout.setVisibility(View.GONE);

	}
	
	public final void bind(final MensagemDTO message, int position, String[] senderData, ArrayList list) {
		
		this.list = list;
		this.message = message;

		String subject = message.getSubject();
		this.subjectView.setText(subject);
		
		this.contentView.setText(message.getContent());
		
		// The cast requires the placeholder's parent to be a FrameLayout, or a ClassCastException
		// is thrown. That parent is tagged with the row position.
		FrameLayout frameLayout = ((FrameLayout) placeholderView.getParent());
		frameLayout.setTag(new Integer(position));
		this.placeholderView.setVisibility(View.GONE);
		this.avatarView.setVisibility(View.VISIBLE);

		// A null read date marks the message unread, which shows a bold subject; read messages get
		// a normal weight. The colour is the same in both cases.
		if(message.getDtRead() == null) {
			subjectView.setTextColor(Utils.parseColor("#333333"));
			subjectView.setTypeface(typeface, Typeface.BOLD);
		}else {
			subjectView.setTextColor(Utils.parseColor("#333333"));
			subjectView.setTypeface(typeface, Typeface.NORMAL);
		}

		//CONFIGURANDO DATAS
		try {

			// If dtCreated fails to parse with inputFormat, the whole date block is skipped and
			// dateView keeps whatever text it already had.
			Date date = inputFormat.parse(this.message.getDtCreated());

			Calendar cal = (Calendar) Calendar.getInstance().clone();
			cal.setTime(inputFormat.parse(this.message.getDtCreated()));
			// The day/month/year key has no zero padding. It is only compared against keys built
			// the same way below, so the formats always match.
			String dateTeste = cal.get(Calendar.DAY_OF_MONTH)
					+ "/"
					+ (cal.get(Calendar.MONTH) + 1)
					+ "/"
					+ cal.get(Calendar.YEAR);


			// Index 0 holds today's key, index 1 yesterday's, and so on back to index 6, six days
			// ago.
			ArrayList<String> cunst = new ArrayList<>();
			for (int hh = 0; hh < 7; hh++) {
				Calendar n = Calendar.getInstance();
				n.add(Calendar.DAY_OF_MONTH, -hh);
				cunst.add(n.get(Calendar.DAY_OF_MONTH)
						+ "/"
						+ (n.get(Calendar.MONTH) + 1)
						+ "/"
						+ n.get(Calendar.YEAR));
			}

			boolean vToday = false;
			boolean shown = false;
			// The first pass decides the label, and every later pass sets the same text.
			for (int y = 0; y < cunst.size() || !shown; y++) {
				vToday = dateTeste.equals(cunst.get(0));
				String formatTime = outputFormat.format(date);

				// Today gets the "hoje" prefix and yesterday the "ontem" prefix. Two to six days
				// back get the weekday name; for example, a message from three days ago matches
				// index 3 and shows the weekday plus the time. Anything older shows the full
				// inputFormat text.
				if (vToday) {
					this.dateView.setText(getResources().getString(R.string.hoje) + formatTime);
				} else if (dateTeste.equals(cunst.get(1))) {
					this.dateView.setText(getResources().getString(R.string.ontem) + formatTime);
				} else if (dateTeste.equals(cunst.get(2))) {
					this.dateView.setText(getDayName() + formatTime);
				} else if (dateTeste.equals(cunst.get(3))) {
					this.dateView.setText(getDayName() + formatTime);
				} else if (dateTeste.equals(cunst.get(4))) {
					this.dateView.setText(getDayName() + formatTime);
				} else if (dateTeste.equals(cunst.get(5))) {
					this.dateView.setText(getDayName() + formatTime);
				} else if (dateTeste.equals(cunst.get(6))) {
					this.dateView.setText(getDayName() + formatTime);
				} else {
					this.dateView.setText(inputFormat.format(date));
				}
				shown = true;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		/**VERIFICANDO LEVEL DA MENSAGEM**/
		try {
			
			// Level 3 and level 2 colour and show the label; level 1 hides it. Other values leave its
			// colour and visibility unchanged.
			if(this.message.getLevelValue() == 3) {
				levelView.setVisibility(View.VISIBLE);

				levelView.setTextColor(Utils.parseColor("#c10e0e"));
			}
			
			if(this.message.getLevelValue() == 2) {
				levelView.setVisibility(View.VISIBLE);
				levelView.setTextColor(Utils.parseColor("#d99215"));
			}
			
			if(this.message.getLevelValue() == 1) {
				levelView.setVisibility(View.GONE);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		//CONFIGURANDO A LOGO DO REMETENTE
		this.setLogoLocal(senderData);
		
		try {
			// The sender name is read from senderData[1] and copied into the DTO as well as the
			// view. A null or shorter array throws here, the exception is caught, and the sender
			// text is left unchanged.
			String senderName = senderData[1];
			this.senderView.setText(senderName);
			message.setSenderName(senderName);
		}catch(Exception e) {
			e.printStackTrace();
		}
				
		// Checked rows use the ripple drawable; all other rows use the plain background colour.
		if(message.isChecked())
			setBackgroundResource(R.drawable.ripple_background);
		else
			setBackgroundResource(R.color.bg_ripple_mensagem);		
	
	}

	/**
	 * Reparses the stored message's creation date and returns the weekday's long name in the
	 * default locale, with a trailing space so the time can be appended. On a parse error it
	 * returns an empty string, so only the time shows.
	 */
	public String getDayName() {
		Calendar calendar = (Calendar) Calendar.getInstance().clone();
		try {
			java.util.Date xDate = inputFormat.parse(message.getDtCreated());
			calendar.setTime(xDate);
			return calendar.getDisplayName(Calendar.DAY_OF_WEEK,
					Calendar.LONG, Locale.getDefault()) + " ";
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

}
