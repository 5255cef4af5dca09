/*
 * Edits the knapsack capacity and the genetic algorithm settings: population size, evaluation
 * type, tournament size, mutation rate and elitism. Each setting has a working value, changed by
 * the widgets, and an _old value holding the last accepted one. Aceptar parses and clamps the
 * field texts, writes the results into padre.mochila and its AlgoritmoGenetico, and copies them
 * into the _old values. Cancelar restores the working values and the widgets from the _old values.
 * initGUI loads the starting values from the parent, or uses defaults when there is none. A change
 * of population size also restarts the parent through reiniciar.
 */
package mochila.interfaz;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseWheelEvent;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

import mochila.AG;

public class preferenciasUI extends javax.swing.JFrame {

	private static final long serialVersionUID = 1L;
	private mochilaUI padre;
	private JLabel jLCapacidadMochila;
	private JRadioButton jRBCorrectora;
	private JButton jBCancelar;
	private JButton jBOK;
	private JLabel jLElitism;
	private JTextField jTCapacidadMochila;
	private JRadioButton jRBDecodificadora;
	private JRadioButton jRBPenalizacionRestricciones;
	private ButtonGroup bGEvaluacion;
	private JCheckBox jCBElitismo;
	private JButton jBMenosCapacidad;
	private JButton jBMasCapacidad;
	private JLabel jLMutationRate;
	private JLabel jLTipoEvaluacion;
	private JLabel jLTamanioPoblacion;
	/**
	 * The _old fields hold the last accepted settings. They are the fallback when a field does not
	 * parse in Aceptar and the target that Cancelar restores.
	 */
	private int capacidad;
	private int capacidad_old;
	private int tam_poblacion;
	private int tam_poblacion_old;
	private int tam_torneo;
	private int tam_torneo_old;
	private int tipo_evaluacion; //1 = Decodificadora, 2 = Reparadora, 3 = Penalización
	private int tipo_evaluacion_old;
	private double ratio_mutacion;
	private JLabel jLTamTorneo;
	private JTextField jTTamTorneo;
	private JTextField jTRatioMutacion;
	private JTextField jTTamPoblacion;
	private double ratio_mutacion_old;
	/**
	 * Holds the ItemEvent state code of the checkbox, 1 (SELECTED) when checked and 2 (DESELECTED)
	 * when unchecked, and is passed to setElitism as it is.
	 */
	private int elitismo;
	private int elitismo_old;

	
	public preferenciasUI() {
		super();
		initGUI();
	}
	
	public preferenciasUI(mochilaUI _padre){
		super();
		
		padre = _padre;
		
		// padre must be set before initGUI, because initGUI reads the current settings from
		// padre.mochila.
		initGUI();
	
	}

	
	
	private void initGUI() {
		try {
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			getContentPane().setLayout(null);
			this.setTitle("Preferencias Mochila");
			// On focus, the capacity text is reloaded from the parent's knapsack (see
			// thisFocusGained).
			addFocusListener(new java.awt.event.FocusAdapter() {
				public void focusGained(java.awt.event.FocusEvent evt) {
					thisFocusGained(evt);
				}
			});
			{
				jLCapacidadMochila = new JLabel();
				getContentPane().add(jLCapacidadMochila);
				jLCapacidadMochila.setText("Capacidad Mochila");
				jLCapacidadMochila.setBounds(12, 20, 176, 15);
			}
			{
				jLTamanioPoblacion = new JLabel();
				getContentPane().add(jLTamanioPoblacion);
				jLTamanioPoblacion.setText("Tamaño Población");
				jLTamanioPoblacion.setBounds(12, 52, 176, 15);
			}
			{
				jLTipoEvaluacion = new JLabel();
				getContentPane().add(jLTipoEvaluacion);
				jLTipoEvaluacion.setText("Tipo Evaluación");
				jLTipoEvaluacion.setBounds(12, 84, 176, 15);
			}
			{
				jLMutationRate = new JLabel();
				getContentPane().add(jLMutationRate);
				jLMutationRate.setText("Ratio de Mutación");
				jLMutationRate.setBounds(12, 183, 176, 15);
			}
			{
				jLElitism = new JLabel();
				getContentPane().add(jLElitism);
				jLElitism.setText("Elitismo");
				jLElitism.setBounds(12, 216, 176, 15);
			}
			{
				jTCapacidadMochila = new JTextField();
				getContentPane().add(jTCapacidadMochila);
				jTCapacidadMochila.setBounds(206, 17, 49, 22);
				jTCapacidadMochila.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
					public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
						jTCapacidadMochilaMouseWheelMoved(evt);
					}
				});
				
				// Without a parent the capacity starts at 100. capacidad_old starts equal so that
				// Cancelar and a failed parse fall back to the starting value.
				if(padre != null){
					capacidad = padre.mochila.getCapacidad();
					jTCapacidadMochila.setText(Integer.toString(capacidad));
				} else {
					capacidad = 100;
					jTCapacidadMochila.setText(Integer.toString(capacidad));
				}
				
				capacidad_old = capacidad;
			}
			{
				jBMasCapacidad = new JButton();
				getContentPane().add(jBMasCapacidad);
				jBMasCapacidad.setText("+");
				jBMasCapacidad.setBounds(267, 17, 49, 22);
				jBMasCapacidad.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jBMasCapacidadActionPerformed(evt);
					}
				});
			}
			{
				jBMenosCapacidad = new JButton();
				getContentPane().add(jBMenosCapacidad);
				jBMenosCapacidad.setText("-");
				jBMenosCapacidad.setBounds(321, 17, 50, 22);
				jBMenosCapacidad.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jBMenosCapacidadActionPerformed(evt);
					}
				});
			}
			{
				jCBElitismo = new JCheckBox();
				getContentPane().add(getJCBElitismo());
				jCBElitismo.setBounds(206, 214, 38, 17);
				// The listener is registered before setSelected below, so setSelected(true) fires
				// it and sets elitismo to 1 again. setSelected(false) on a box that is already
				// unchecked fires nothing.
				jCBElitismo.addItemListener(new java.awt.event.ItemListener() {
					public void itemStateChanged(java.awt.event.ItemEvent evt) {
						jCBElitismoItemStateChanged(evt);
					}
				});
				
				if(padre != null){
					elitismo = padre.mochila.AlgoritmoGenetico.getElitism();
				} else {
					elitismo = 1;
				}
				
				elitismo_old = elitismo;
				
				if(elitismo == 1){
					jCBElitismo.setSelected(true);
				} else {
					jCBElitismo.setSelected(false);
				}
			}
			{
				jRBDecodificadora = new JRadioButton();
				getContentPane().add(jRBDecodificadora);
				jRBDecodificadora.setText("Decodificadora");
				jRBDecodificadora.setBounds(206, 80, 173, 19);
				// All three radio buttons join the one lazily created group, so selecting one
				// deselects the others.
				getBGEvaluacion().add(jRBDecodificadora);
				// A ChangeListener also fires on rollover and press, so each handler updates
				// tipo_evaluacion only when its button is actually selected.
				jRBDecodificadora.addChangeListener(new javax.swing.event.ChangeListener() {
					public void stateChanged(javax.swing.event.ChangeEvent evt) {
						jRBDecodificadoraStateChanged(evt);
					}
				});
			}
			{
				jRBCorrectora = new JRadioButton();
				getContentPane().add(jRBCorrectora);
				jRBCorrectora.setText("Reparadora");
				jRBCorrectora.setBounds(206, 100, 173, 19);
				jRBCorrectora.addChangeListener(new javax.swing.event.ChangeListener() {
					public void stateChanged(javax.swing.event.ChangeEvent evt) {
						jRBCorrectoraStateChanged(evt);
					}
				});
				getBGEvaluacion().add(jRBCorrectora);
			}
			{
				jRBPenalizacionRestricciones = new JRadioButton();
				getContentPane().add(jRBPenalizacionRestricciones);
				// The getters create these widgets on first use. getJTTamPoblacion must run before
				// getJTRatioMutacion, because without a parent the default mutation rate is
				// computed from tam_poblacion_old.
				getContentPane().add(getJBOK());
				getContentPane().add(getJBCancelar());
				getContentPane().add(getJTTamPoblacion());
				getContentPane().add(getJTRatioMutacion());
				getContentPane().add(getJTTamTorneo());
				getContentPane().add(getJLTamTorneo());
				jRBPenalizacionRestricciones.setText("Penalizadora");
				jRBPenalizacionRestricciones.setBounds(206, 122, 173, 19);
				getBGEvaluacion().add(jRBPenalizacionRestricciones);
				jRBPenalizacionRestricciones.addChangeListener(new javax.swing.event.ChangeListener() {
					public void stateChanged(javax.swing.event.ChangeEvent evt) {
						jRBPenalizacionRestriccionesStateChanged(evt);
					}
				});
				
				// Listeners are already attached, so selecting a button here also sets
				// tipo_evaluacion. If the parent's type matches none of the three constants, no
				// button is selected, but the value is still copied below.
				if(padre != null){
					if(padre.mochila.AlgoritmoGenetico.getTipoEvaluacion() == AG.TipoEvaluacionCorrectora){
						jRBCorrectora.setSelected(true);
					} else if(padre.mochila.AlgoritmoGenetico.getTipoEvaluacion() == AG.TipoEvaluacionDecodificadora){
						jRBDecodificadora.setSelected(true);
					} else if(padre.mochila.AlgoritmoGenetico.getTipoEvaluacion() == AG.TipoEvaluacionPenalizacionRestricciones){
						jRBPenalizacionRestricciones.setSelected(true);
					}
					
					tipo_evaluacion = padre.mochila.AlgoritmoGenetico.getTipoEvaluacion();
				} else {
					// Without a parent no button is selected; the working type defaults to the
					// corrective one.
					tipo_evaluacion = AG.TipoEvaluacionCorrectora;
				}
				
				tipo_evaluacion_old = tipo_evaluacion;
			}
			
			pack();
			this.setSize(396, 341);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void jBMasCapacidadActionPerformed(ActionEvent evt) {
		
		// The + button stops below 10000 and the - button stops above 0, so clicking keeps the
		// value within 1..9999. Both start from the capacity in the field.
		int tmp = capacidadEscrita();
		if(tmp+1 < 10000){
			capacidad = tmp+1;
			jTCapacidadMochila.setText(String.valueOf(capacidad));
		}
		
	}
	
	private void jBMenosCapacidadActionPerformed(ActionEvent evt) {
		
		int tmp = capacidadEscrita();
		if(tmp-1 > 0){
			capacidad = tmp-1;
			jTCapacidadMochila.setText(String.valueOf(capacidad));
		}
		
	}
	
	/**
	 * Capacity in the field; text that does not parse gives the last accepted value, as in Aceptar.
	 */
	private int capacidadEscrita() {
		try {
			return Integer.parseInt(jTCapacidadMochila.getText());
		} catch (Exception e){
			return capacidad_old;
		}
	}
	
	private void jTCapacidadMochilaMouseWheelMoved(MouseWheelEvent evt) {
		
		int tmp = capacidadEscrita();
		
		int cantidad_a_sumar = 10;
		
		
		// Rueda hacia arriba suma, hacia abajo resta, dentro de 1..9999
		if(tmp+cantidad_a_sumar*evt.getWheelRotation()*-1 > 0 && tmp+cantidad_a_sumar*evt.getWheelRotation()*-1 <= 9999){
			tmp += cantidad_a_sumar*evt.getWheelRotation()*-1;
			jTCapacidadMochila.setText(Integer.toString(tmp));
			capacidad = tmp;
		}
		
	}
	
	public JCheckBox getJCBElitismo() {
		return jCBElitismo;
	}

	private void jCBElitismoItemStateChanged(ItemEvent evt) {
		
		// Stores the raw state code, 1 for checked and 2 for unchecked.
		elitismo = evt.getStateChange();
		
	}
	
	private ButtonGroup getBGEvaluacion() {
		// Created lazily so that every radio button registered through this getter shares one
		// group.
		if(bGEvaluacion == null) {
			bGEvaluacion = new ButtonGroup();
		}
		return bGEvaluacion;
	}
	
	private void jRBDecodificadoraStateChanged(ChangeEvent evt) {
		if(jRBDecodificadora.isSelected()){
			tipo_evaluacion = AG.TipoEvaluacionDecodificadora;
		}
	}
	
	private void jRBCorrectoraStateChanged(ChangeEvent evt) {
		if(jRBCorrectora.isSelected()){
			tipo_evaluacion = AG.TipoEvaluacionCorrectora;
		}
	}
	
	private void jRBPenalizacionRestriccionesStateChanged(ChangeEvent evt) {
		if(jRBPenalizacionRestricciones.isSelected()){
			tipo_evaluacion = AG.TipoEvaluacionPenalizacionRestricciones;
		}
	}
	
	private void thisFocusGained(FocusEvent evt) {
		
		if(padre != null){
			// Overwrites only the field text with the parent's current capacity, discarding any
			// text not yet accepted. The working capacidad is not changed.
			jTCapacidadMochila.setText(Integer.toString(padre.mochila.getCapacidad()));
		}
		
	}

	private JButton getJBOK() {
		if(jBOK == null) {
			jBOK = new JButton();
			jBOK.setText("Aceptar");
			jBOK.setBounds(99, 265, 87, 22);
			jBOK.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					jBOKActionPerformed(evt);
				}
			});
		}
		return jBOK;
	}
	
	private JButton getJBCancelar() {
		if(jBCancelar == null) {
			jBCancelar = new JButton();
			jBCancelar.setText("Cancelar");
			jBCancelar.setBounds(197, 265, 87, 22);
			jBCancelar.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					jBCancelarActionPerformed(evt);
				}
			});
		}
		return jBCancelar;
	}
	
	private void jBOKActionPerformed(ActionEvent evt) {
		
		try {
			// Text that does not parse reverts to the last accepted capacity. The result is then
			// clamped to 1..10000: "abc" with capacidad_old 100 gives 100, and "20000" gives
			// 10000. Each correction is written back to the field.
			capacidad = Integer.parseInt(jTCapacidadMochila.getText());
		} catch (Exception e){
			capacidad = capacidad_old;
			jTCapacidadMochila.setText(Integer.toString(capacidad_old));
		}
		if(capacidad > 10000){
			capacidad = 10000;
			jTCapacidadMochila.setText(Integer.toString(capacidad));
		}
		if(capacidad < 1){
			capacidad = 1;
			jTCapacidadMochila.setText(Integer.toString(capacidad));
		}
		
		try {
			// Population size is kept within 1..1000, with the same revert-and-clamp steps as
			// capacity.
			tam_poblacion = Integer.parseInt(jTTamPoblacion.getText());
		} catch (Exception e){
			tam_poblacion = tam_poblacion_old;
			jTTamPoblacion.setText(Integer.toString(tam_poblacion_old));
		}
		if(tam_poblacion > 1000){
			tam_poblacion = 1000;
			jTTamPoblacion.setText(Integer.toString(tam_poblacion));
		}
		if(tam_poblacion < 1){
			tam_poblacion = 1;
			jTTamPoblacion.setText(Integer.toString(tam_poblacion));
		}
		
		try {
			// Tournament size has a lower bound of 2 and no upper bound here.
			tam_torneo = Integer.parseInt(jTTamTorneo.getText());
		} catch (Exception e){
			tam_torneo = tam_torneo_old;
			jTTamTorneo.setText(Integer.toString(tam_torneo_old));
		}
		if(tam_torneo < 2){
			tam_torneo = 2;
			jTTamTorneo.setText(Integer.toString(tam_torneo));
		}
		
		capacidad_old = capacidad;
		
		// Capacity and evaluation type are committed before the mutation rate is parsed. The
		// rate's fallback only affects the rate itself.
		if(padre != null) padre.mochila.setCapacidad(capacidad);
		
		tipo_evaluacion_old = tipo_evaluacion;
		
		if(padre != null) padre.mochila.AlgoritmoGenetico.setTipoEvaluacion(tipo_evaluacion);
		
		try {
			// A rate that does not parse reverts to the last accepted rate, then is clamped to
			// 0.0..1.0. For example, "1.5" becomes 1.0.
			ratio_mutacion = Double.parseDouble(jTRatioMutacion.getText());
		} catch (Exception e){
			ratio_mutacion = ratio_mutacion_old;
			jTRatioMutacion.setText(Double.toString(ratio_mutacion_old));
		}
		if(ratio_mutacion > 1.0){
			ratio_mutacion = 1.0;
			jTRatioMutacion.setText(Double.toString(ratio_mutacion));
		}
		if(ratio_mutacion < 0.0){
			ratio_mutacion = 0.0;
			jTRatioMutacion.setText(Double.toString(ratio_mutacion));
		}
		
		ratio_mutacion_old = ratio_mutacion;
		
		if(padre != null) padre.mochila.AlgoritmoGenetico.setMutationRate(ratio_mutacion);
		
		elitismo_old = elitismo;
		
		if(padre != null) padre.mochila.AlgoritmoGenetico.setElitism(elitismo);
		
		// The population is pushed only when it changed. This is followed by reiniciar on the
		// parent, so an unchanged size does not restart the search. Without a parent, only the
		// assignment below updates tam_poblacion_old.
		if(tam_poblacion_old != tam_poblacion){
			
			if(padre != null){
			
				padre.mochila.AlgoritmoGenetico.setIndividualsNumber(tam_poblacion);
				
				tam_poblacion_old = tam_poblacion;
				
				padre.reiniciar();
			
			}
		}
		
		tam_poblacion_old = tam_poblacion;
		
		// The tournament size is pushed to the algorithm only when it differs from the last
		// accepted value and a parent exists.
		if(tam_torneo_old != tam_torneo){
			
			if(padre != null){
			
				padre.mochila.AlgoritmoGenetico.setTorneoTam(tam_torneo);
				
				tam_torneo_old = tam_torneo;
			
			}
		}
		
		// The parent refreshes its displayed fields from the new settings before this window
		// hides. The window is kept for reuse.
		if(padre != null) padre.actualizaCamposInterfaz();
		
		this.setVisible(false);
		
	}
	
	private void jBCancelarActionPerformed(ActionEvent evt) {
		
		// Restores every working value and its widget from the last accepted settings, discarding
		// edits made since the last Aceptar.
		capacidad = capacidad_old;
		jTCapacidadMochila.setText(String.valueOf(capacidad_old));
		
		tam_torneo = tam_torneo_old;
		jTTamTorneo.setText(String.valueOf(tam_torneo_old));
		
		tipo_evaluacion = tipo_evaluacion_old;
		if(tipo_evaluacion_old == AG.TipoEvaluacionCorrectora){
			jRBCorrectora.setSelected(true);
		} else if(tipo_evaluacion_old == AG.TipoEvaluacionDecodificadora){
			jRBDecodificadora.setSelected(true);
		} else if(tipo_evaluacion_old == AG.TipoEvaluacionPenalizacionRestricciones){
			jRBPenalizacionRestricciones.setSelected(true);
		}
		
		ratio_mutacion = ratio_mutacion_old;
		jTRatioMutacion.setText(Double.toString(ratio_mutacion));
		
		elitismo = elitismo_old;
		// Checked only when the accepted state is 1 (SELECTED). Any resulting item event sets
		// elitismo to the same value again.
		jCBElitismo.setSelected(elitismo_old == 1);
		
		tam_poblacion = tam_poblacion_old;
		jTTamPoblacion.setText(String.valueOf(tam_poblacion));
		
		this.setVisible(false);
		
	}
	
	private JTextField getJTTamPoblacion() {
		// Built once. The displayed size and both population fields start from the algorithm's
		// current size, or from 100 without a parent.
		if(jTTamPoblacion == null) {
			jTTamPoblacion = new JTextField();
			
			if(padre != null){
				tam_poblacion_old = padre.mochila.AlgoritmoGenetico.getIndividualsNumber();
				jTTamPoblacion.setText(String.valueOf(tam_poblacion_old));
			} else {
				tam_poblacion_old = 100;
				jTTamPoblacion.setText("100");
			}
			
			tam_poblacion = tam_poblacion_old;
			
			jTTamPoblacion.setBounds(206, 46, 49, 22);
		}
		return jTTamPoblacion;
	}
	
	private JTextField getJTRatioMutacion() {
		if(jTRatioMutacion == null) {
			jTRatioMutacion = new JTextField();
			
			int decimalPlace = 5;
			
			if(padre != null){
				// The BigDecimal holds the double's exact binary value. ROUND_DOWN then truncates
				// it to 5 decimals, so 0.0123456 is shown as 0.01234.
				BigDecimal bd = new BigDecimal(padre.mochila.AlgoritmoGenetico.getMutationRate());
				bd = bd.setScale(decimalPlace, BigDecimal.ROUND_DOWN);
				
				ratio_mutacion_old = bd.doubleValue();
				
				jTRatioMutacion.setText(String.valueOf(ratio_mutacion_old));
			} else {
				// Without a parent the default rate is 1/population, for example 1/100, which is
				// shown as 0.01.
				BigDecimal bd = new BigDecimal(1.0/tam_poblacion_old);
				bd = bd.setScale(decimalPlace, BigDecimal.ROUND_DOWN);
				
				ratio_mutacion_old = bd.doubleValue();
				
				jTRatioMutacion.setText(String.valueOf(ratio_mutacion_old));
			}
			
			ratio_mutacion = ratio_mutacion_old;
			
			jTRatioMutacion.setBounds(206, 180, 68, 22);
		}
		return jTRatioMutacion;
	}
	
	private JTextField getJTTamTorneo() {
		// Built once, starting from the algorithm's tournament size or from 2 without a parent.
		// tam_torneo is set to the same value.
		if(jTTamTorneo == null) {
			jTTamTorneo = new JTextField();
			
			if(padre != null){
				tam_torneo_old = padre.mochila.AlgoritmoGenetico.getTorneoTam();
				jTTamTorneo.setText(String.valueOf(tam_torneo_old));
			} else {
				tam_torneo_old = 2;
				jTTamTorneo.setText("2");
			}
			
			tam_torneo = tam_torneo_old;
			
			jTTamTorneo.setBounds(206, 146, 49, 22);
		}
		return jTTamTorneo;
	}
	
	private JLabel getJLTamTorneo() {
		if(jLTamTorneo == null) {
			jLTamTorneo = new JLabel();
			jLTamTorneo.setText("Tamaño Torneo");
			jLTamTorneo.setBounds(12, 153, 176, 15);
		}
		return jLTamTorneo;
	}
	
}
