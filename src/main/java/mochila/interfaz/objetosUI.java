/*
 * Shows the knapsack's objects in a scrollable list and lets the user add or delete objects,
 * writing each change straight into padre.mochila. After every change the list is reloaded from
 * the knapsack, and the parent window is told to clear its solution graph and refresh its own
 * fields. When built without a parent, the list stays empty and Añadir does nothing. Salir only
 * hides the window, so the parent can show it again and call actualiza to refresh it.
 */
package mochila.interfaz;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Window listing the objects of padre.mochila, with fields to add one object and buttons to
 * delete the selection or hide the window.
 */
public class objetosUI extends javax.swing.JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Parent window: its mochila holds the objects edited here. It is null when the no-argument
	 * constructor is used.
	 */
	private mochilaUI padre;
	private JList jListaObjetos;
	private JTextField jPeso;
	private JLabel jTValor;
	private JLabel jTPeso;
	private JButton jAdd;
	private JScrollPane jScroll;
	private JButton jDel;
	private JButton jSalir;
	private JLabel jTNombre;
	private JTextField jValor;
	private JTextField jNombre;

	
	public objetosUI() {
		super();
		initGUI();
	}
	
	public objetosUI(mochilaUI _padre){
		super();
		
		// padre must be set before initGUI, which builds the list from padre.mochila when it is
		// not null.
		padre = _padre;
		
		initGUI();
		
		// initGUI already built the list from padre.mochila; this reload uses setListData, the
		// same path that actualiza and the buttons use later.
		vaciaLista();
		rellenaLista();
	}
	
	private void initGUI() {
		try {
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			getContentPane().setLayout(null);
			this.setTitle("Objetos");
			{
				jNombre = new JTextField();
				getContentPane().add(jNombre);
				jNombre.setBounds(76, 171, 198, 22);
			}
			{
				jValor = new JTextField();
				getContentPane().add(jValor);
				jValor.setBounds(76, 202, 41, 22);
			}
			{
				jPeso = new JTextField();
				getContentPane().add(jPeso);
				jPeso.setBounds(76, 233, 41, 22);
			}
			{
				jTNombre = new JLabel();
				getContentPane().add(jTNombre);
				jTNombre.setText("Nombre");
				jTNombre.setBounds(12, 174, 58, 15);
			}
			{
				jTValor = new JLabel();
				getContentPane().add(jTValor);
				jTValor.setText("Valor");
				jTValor.setBounds(12, 205, 58, 15);
			}
			{
				jTPeso = new JLabel();
				getContentPane().add(jTPeso);
				jTPeso.setText("Volumen");
				jTPeso.setBounds(12, 236, 58, 15);
			}
			{
				jAdd = new JButton();
				getContentPane().add(jAdd);
				jAdd.setText("Añadir");
				jAdd.setBounds(141, 233, 80, 22);
				jAdd.setSize(80, 22);
				jAdd.setPreferredSize(new java.awt.Dimension(80, 22));
				jAdd.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jAddActionPerformed(evt);
					}
				});
			}
			{
				jDel = new JButton();
				getContentPane().add(jDel);
				jDel.setText("Borrar");
				jDel.setBounds(225, 233, 80, 22);
				jDel.setSize(80, 22);
				jDel.setPreferredSize(new java.awt.Dimension(80, 22));
				jDel.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jDelActionPerformed(evt);
					}
				});
			}
			{
				jSalir = new JButton();
				getContentPane().add(jSalir);
				jSalir.setText("Salir");
				jSalir.setBounds(309, 233, 80, 22);
				jSalir.setSize(80, 22);
				jSalir.setPreferredSize(new java.awt.Dimension(80, 22));
				jSalir.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jSalirActionPerformed(evt);
					}
				});
			}
			{
				
				if(padre != null) {
					// The list starts with the objects present now; later knapsack changes appear
					// only after rellenaLista replaces the data.
					jListaObjetos = new JList(padre.mochila.getObjetos());
				} else {
					jListaObjetos = new JList();
				}
				
				jScroll = new JScrollPane(jListaObjetos);
				getContentPane().add(jScroll);
				jScroll.setBounds(0, 4, 390, 157);
			}
			
			pack();
			this.setSize(400, 300);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entry point for the parent to reload the list after the knapsack changed outside this
	 * window.
	 */
	public void actualiza(){
		vaciaLista();
		rellenaLista();
	}
	
	private void vaciaLista() {
		jListaObjetos.removeAll();
	}

	private void rellenaLista() {
		if(padre != null) {
			try {
				
				// setListData replaces the whole contents, so any selection is dropped and row
				// indices again match the knapsack's object order that delObjeto relies on. If
				// this throws, the exception is printed and the old list stays.
				jListaObjetos.setListData(padre.mochila.getObjetos());
				
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}
	}
	
	private void jAddActionPerformed(ActionEvent evt) {
		
		if(padre == null) {
			return;
		}
		
		int valor;
		int peso;
		
		
		// Empty or non-numeric text makes parseInt throw, and the handler returns with the fields
		// untouched so the user can correct them. The same happens if addObjeto throws. The fields
		// are cleared only after a successful add.
		try {
			valor = Integer.parseInt(jValor.getText());
			peso = Integer.parseInt(jPeso.getText());
			
			padre.mochila.addObjeto(jNombre.getText(), valor, peso);
			
			// The solution graph was computed for the previous object set, so it is cleared once
			// the set changes.
			padre.borrarGraficoSoluciones();
			
			padre.actualizaCamposInterfaz();
			
			vaciaLista();
			rellenaLista();
			
			jNombre.setText("");
			jValor.setText("");
			jPeso.setText("");
		} catch (Exception e) {
			return;
		}
		
	}
	
	private void jDelActionPerformed(ActionEvent evt) {
		
		// getSelectedIndices returns the indices in ascending order. For example, with rows 1 and
		// 3 selected, deleting 1 first would move the old row 3 to index 2.
		int[] indices = jListaObjetos.getSelectedIndices();
		
		if(indices.length == 0) {
			return;
		}
		
		// Se borra desde el final para no desplazar los índices pendientes
		for(int i=indices.length-1; i>=0; i--) {
			padre.mochila.delObjeto(indices[i]);
		}
		
		vaciaLista();
		rellenaLista();
		
		padre.borrarGraficoSoluciones();
		
		padre.actualizaCamposInterfaz();
		
	}
	
	private void jSalirActionPerformed(ActionEvent evt) {

		// Hides rather than disposes, so the same window and its state stay available to the
		// parent.
		this.setVisible(false);
		
	}

}
