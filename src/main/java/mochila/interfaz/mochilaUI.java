/*
 * Entry point and main window of a knapsack solver driven by a genetic algorithm. main reads the
 * options -p (parameter file), -o (object list file), -c (capacity), -s (simulation count) and -g
 * (generation count). With -s it builds a Simulacion and exits; otherwise it opens this window on
 * the Swing event thread. The window owns one Mochila and reaches the algorithm through its
 * AlgoritmoGenetico field. Buttons step, run or reset generations, and actualizaCamposInterfaz
 * then resizes the graphics and copies the algorithm's state into labels. Menu items open helper
 * windows, which are created once and reused, and load or save object lists as properties files.
 */
package mochila.interfaz;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

import ml.options.OptionData;
import ml.options.Options;

import mochila.AG;
import mochila.Mochila;
import mochila.Objeto;
import mochila.Simulacion;

public class mochilaUI extends javax.swing.JFrame {

	/** Metodo principal: lee los argumentos y lanza la simulacion o la interfaz */
	public static void main(String[] args) {
		// args_clone is one slot longer than args; the real arguments are copied in order and the
		// last slot gets a fixed token that is parsed together with them.
		String[] args_clone = new String[args.length+1];
		for(int i=0;i<args.length;i++) //Clonado inicial
			args_clone[i] = args[i];
		args_clone[args_clone.length-1] = "FALSO_TOKEN"; 
		Options opt = new Options(args_clone).setDefault(0,100);
		// Each of the five options takes a value and may appear at most once; options are matched
		// by these single-letter names.
		opt.getSet().addOption(OptionData.Type.VALUE, "p", Options.Multiplicity.ZERO_OR_ONCE);
		opt.getSet().addOption(OptionData.Type.VALUE, "o", Options.Multiplicity.ZERO_OR_ONCE);
		opt.getSet().addOption(OptionData.Type.VALUE, "c", Options.Multiplicity.ZERO_OR_ONCE);
		opt.getSet().addOption(OptionData.Type.VALUE, "s", Options.Multiplicity.ZERO_OR_ONCE);
		opt.getSet().addOption(OptionData.Type.VALUE, "g", Options.Multiplicity.ZERO_OR_ONCE);
	    // A failed check prints the usage text and ends the process with status 1, so nothing
	    // below runs on bad input.
	    if(!opt.check()) {
	    	imprime_error_entrada();
	    }  
	    
	    // If -p is absent, parametros stays empty, and the GUI constructor then builds a Mochila
	    // from the capacity alone.
	    Properties parametros = new Properties();  
	    if(opt.getSet().isSet("p")) {
    		 try {
 				String fichero_parametros = opt.getSet().getOption("p").getResultValue(0);
 				// An unreadable or missing parameter file raises IOException, which ends the
 				// process through imprime_error_entrada.
 				parametros.load( new FileInputStream(fichero_parametros) );
 			} catch (IOException e) {
 				imprime_error_entrada();
 			}
		} //if(opt.getSet().isSet("p")) 
	    
	    // If -o is absent, listado_objetos stays empty, and the GUI constructor then fills the
	    // knapsack with random objects instead.
	    Properties listado_objetos = new Properties(); 
	    if(opt.getSet().isSet("o")) {
    		 try {
 				String fichero_objetos = opt.getSet().getOption("o").getResultValue(0);
 				listado_objetos.load( new FileInputStream(fichero_objetos) );
 			} catch (IOException e) {
 				imprime_error_entrada();
 			}
	    } //if(opt.getSet().isSet("o"))
	    
	    // 1500 is used only when -c is missing. A value that does not parse, such as "-c abc",
	    // throws and exits with status 1.
	    int capacidad_tmp = 1500; //Valor por defecto
	    if(opt.getSet().isSet("c")) {
    		 try {
    			 capacidad_tmp = Integer.parseInt(opt.getSet().getOption("c").getResultValue(0));
 			} catch (Exception e) {
 				imprime_error_entrada();
 			}
	    } //if(opt.getSet().isSet("c"))
	    // capacidad_tmp is reassigned above, so the anonymous Runnable below cannot capture it;
	    // this final copy is the value it reads.
	    final int capacidad = capacidad_tmp;

	    if(opt.getSet().isSet("s")) {
	    	// Simulation mode needs -g, -c, -p and -o together with -s; if any is missing, the
	    	// simulation usage text is printed and the process exits with status 1.
	    	if(!(opt.getSet().isSet("g") && opt.getSet().isSet("c") 
	    			&& opt.getSet().isSet("p") && opt.getSet().isSet("o"))) {
	    		imprime_error_simulacion();
	    	} //if(!(opt.getSet().isSet("g") ...
	    	
	    	int numero_generaciones = 1000;
		    if(opt.getSet().isSet("g")) {
	    		 try {
	    			 // The -g value is the generation count passed to the simulation. A
	    			 // non-integer value exits through imprime_error_simulacion.
	    			 numero_generaciones = Integer.parseInt(opt.getSet().getOption("g").getResultValue(0));
	 			} catch (Exception e) {
	 				imprime_error_simulacion();
	 			}
		    } //if(opt.getSet().isSet("g"))
	    	
		    int numero_simulaciones = 100;
		    if(opt.getSet().isSet("s")) {
	    		 try {
	    			 // The -s value is the number of simulation runs. It is parsed the same way,
	    			 // and a bad value exits with status 1.
	    			 numero_simulaciones = Integer.parseInt(opt.getSet().getOption("s").getResultValue(0));
	 			} catch (Exception e) {
	 				imprime_error_simulacion();
	 			}
		    } //if(opt.getSet().isSet("s"))
		    
		    // The Simulacion receives both property sets, the capacity and both counts. Exit
		    // status 0 follows, so no window opens in simulation mode.
		    new Simulacion(parametros, listado_objetos, 
		    		capacidad, numero_generaciones, numero_simulaciones);	
		    System.exit(0);
	    } //if(opt.getSet().isSet("s"))
	    
		// The window is built on the event dispatch thread, as Swing requires. The constructor
		// already makes it visible, and setLocationRelativeTo(null) then centres it on the screen.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mochilaUI inst = new mochilaUI(parametros,listado_objetos,capacidad);
				inst.setLocationRelativeTo(null);
			}
		});
	} //public static void main(String[] args) {
	
	/**
	 * Prints the usage for interactive mode and calls System.exit(1). Callers depend on this never
	 * returning, so they need no code after the call.
	 */
	public static void imprime_error_entrada() {
		System.out.println("Argumentos erroneos. Parametros permitidos:");
		System.out.println("[-p fichero_parametros_algoritmo_genetico]");
		System.out.println("[-o fichero_descripcion_objetos]");
		System.out.println("[-c capacidad_de_la_mochila]");
		System.exit(1);
	}
	
	/**
	 * Lists every option that simulation mode requires and ends the process with status 1. Callers
	 * do not continue after the call.
	 */
	public static void imprime_error_simulacion() {
		System.out.println("Argumentos erroneos para realizar la simulación. Parametros requeridos:");
		System.out.println("-s numero_de_simulaciones");
		System.out.println("-p fichero_parametros_algoritmo_genetico");
		System.out.println("-o fichero_descripcion_objetos");
		System.out.println("-c capacidad_de_la_mochila");
		System.out.println("-g numero_de_generaciones");
		System.exit(1);
	}

	/** Constructor por defecto */
	public mochilaUI() {
		// The system look and feel is installed before any component exists so the components pick
		// it up. If that fails, the trace is printed and the default look stays.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// initGUI creates every component that the Mochila calls below feed. The window is shown
		// only after mochila is assigned, so the activation listener finds it set.
		initGUI();
		mochila = new Mochila();
		mochila.generaObjetosAleatorios();
		setVisible(true);
		this.toFront();
		this.repaint();
		// The population is regenerated and the solution graph cleared before the first refresh,
		// so the fields start from generation state of the new objects.
		mochila.resetGA(); //Genera enteramente la población inicial
		graficoSoluciones.borraGrafico();
		actualizaCamposInterfaz();
	}
	
	/** Constructor a recibiendo parametros de entrada */
	public mochilaUI(Properties parametros, Properties listado_objetos, int capacidad) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		//Sin parametros se usa la configuracion por defecto de la mochila
	    if (parametros.isEmpty() || parametros==null) {
	    	// With no parameter file the knapsack is created from the capacity alone, for example
	    	// 1500 when -c was not given.
	    	mochila = new Mochila(capacidad);
	    }
	    else {
	    	// Parameter values loaded from the -p file configure the knapsack together with the
	    	// capacity.
	    	mochila = new Mochila(parametros,capacidad);
	    }
	    
	    //Sin listado de objetos se generan objetos aleatorios
	    if (listado_objetos.isEmpty() || listado_objetos==null) {
	    	mochila.generaObjetosAleatorios();
	    }
	    else {
	    	// The loaded properties describe the objects; the Mochila reads them from the keys it
	    	// expects.
	    	mochila.generaObjetosParametros(listado_objetos);
	    }
	    
		// mochila is fully set up before initGUI and setVisible, because the window-activated
		// and resize listeners read it as soon as they fire.
		initGUI();
		setVisible(true);
		this.toFront();
		this.repaint();
		// All three graphs are cleared before resetGA builds the first population, so nothing
		// drawn earlier remains when actualizaCamposInterfaz redraws.
		graficoSoluciones.borraGrafico();
		graficoMochila.borraGrafico();
		graficoObjetos.borraGrafico();
		mochila.resetGA(); //Genera enteramente la población inicial
		actualizaCamposInterfaz();
	}
	
	/** Constructor a partir de una mochila existente */
	public mochilaUI(Mochila _mochila) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// The given knapsack is used as it is, objects included. This constructor never calls
		// setVisible, so the caller has to show the window.
		mochila = _mochila;
		initGUI();
		mochila.resetGA(); //Genera enteramente la población inicial
		graficoSoluciones.borraGrafico();
		actualizaCamposInterfaz();
	}
	
	
	private void initGUI() {
		try {
			// DISPOSE_ON_CLOSE closes only this frame. The Salir menu item ends the whole process
			// with System.exit.
			this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			this.setTitle("Problema de la Mochila");
			// The icon is loaded from a path relative to the working directory. If the file is
			// missing, the frame just gets an empty image.
			ImageIcon image = new ImageIcon("mochila/interfaz/gfx/icono.gif");
			this.setIconImage(image.getImage());
			// A single-cell grid makes jPrincipal fill the whole content pane.
			GridLayout thisLayout = new GridLayout(1, 1);
			thisLayout.setHgap(5);
			thisLayout.setVgap(5);
			thisLayout.setColumns(1);
			getContentPane().setLayout(thisLayout);
			// Every time the window gains focus the fields are refreshed, so changes made while
			// another window was in front appear on return.
			this.addWindowListener(new WindowAdapter() {
				public void windowActivated(WindowEvent evt) {
					actualizaCamposInterfaz();
				}
			});
			// Resizing the frame recomputes the widths of the graphics panels, which depend on
			// getWidth().
			this.addComponentListener(new ComponentAdapter() {
				public void componentResized(ComponentEvent evt) {
					thisComponentResized(evt);
				}
			});
			{
				jBarraMenu = new JMenuBar();
				setJMenuBar(jBarraMenu);
				{
					{
						jMFichero = new JMenu();
						jBarraMenu.add(jMFichero);
						jMFichero.setText("Fichero");
						{
							jMICargarObjetos = new JMenuItem();
							jMFichero.add(jMICargarObjetos);
							jMICargarObjetos.setText("Cargar Objetos");
							jMICargarObjetos.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent evt) {
									jMICargarObjetosActionPerformed(evt);
								}
							});
						}
						{
							jMIGuardarObjetos = new JMenuItem();
							jMFichero.add(jMIGuardarObjetos);
							jMIGuardarObjetos.setText("Guardar Objetos");
							jMIGuardarObjetos.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent evt) {
									jMIGuardarObjetosActionPerformed(evt);
								}
							});
						}
						{
							jSeparadorFichero = new JSeparator();
							jMFichero.add(jSeparadorFichero);
						}
						{
							jMISalir = new JMenuItem();
							jMFichero.add(jMISalir);
							jMISalir.setText("Salir");
							jMISalir.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent evt) {
									jMISalirActionPerformed(evt);
								}
							});
						}
					}
				}
				{
					{
						jMPreferencias = new JMenu();
						jBarraMenu.add(jMPreferencias);
						jMPreferencias.setText("Preferencias");
						{
							jMIParametros = new JMenuItem();
							jMPreferencias.add(jMIParametros);
							jMIParametros.setText("Parametros");
							jMIParametros.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent evt) {
									jMIParametrosActionPerformed(evt);
								}
							});
						}
						{
							jMIObjetos = new JMenuItem();
							jMPreferencias.add(jMIObjetos);
							jMIObjetos.setText("Objetos");
							jMIObjetos.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent evt) {
									jMIObjetosActionPerformed(evt);
								}
							});
						}
					}
				}
				{
					{
						jMAyuda = new JMenu();
						jBarraMenu.add(jMAyuda);
						jMAyuda.setText("Ayuda");
						{
							jMIAcercaDe = new JMenuItem();
							jMAyuda.add(jMIAcercaDe);
							jMIAcercaDe.setText("Acerca de...");
							jMIAcercaDe.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent evt) {
									jMIAcercaDeActionPerformed(evt);
								}
							});
						}
					}
				}
			}
			/*Panel principal*/
			{
				jPrincipal = new JPanel();
				getContentPane().add(jPrincipal);
				// With a null layout every child needs explicit bounds. The three graphics and
				// their framing panels get their final bounds only in actualizaCamposInterfaz.
				jPrincipal.setLayout(null);
				jPrincipal.setSize(800, 500);
				jPrincipal.setBounds(0, 0, 800, 500);
				jPrincipal.setFont(new java.awt.Font("Dialog", 0, 10));				
				jPrincipal.setPreferredSize(new java.awt.Dimension(790, 468));
				{
					jEjecutar = new JButton();
					jPrincipal.add(jEjecutar);
					jEjecutar.setLayout(null);
					jEjecutar.setText("Varias Generaciones");
					jEjecutar.setBounds(193, 34, 164, 27);
					jEjecutar.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							jEjecutarActionPerformed(evt);
						}
					});
					// This button runs the number of generations typed in jTNumeroGeneraciones,
					// repainting after each one.
					jEjecutar.setEnabled(true);
				}
				{
					jBReiniciar = new JButton();
					jPrincipal.add(jBReiniciar);
					jBReiniciar.setText("Reiniciar");
					jBReiniciar.setBounds(468, 32, 111, 31);
					jBReiniciar.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							jBReiniciarActionPerformed(evt);
						}
					});
				}
				{
					jBSiguienteGeneracion = new JButton();
					jPrincipal.add(jBSiguienteGeneracion);
					jBSiguienteGeneracion.setText("Siguiente Generacion");
					jBSiguienteGeneracion.setBounds(12, 34, 169, 26);
					jBSiguienteGeneracion.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							jBSiguienteGeneracionActionPerformed(evt);
						}
					});
				}
				{
					jTGeneracion = new JTextField();
					jPrincipal.add(jTGeneracion);
					// The read-only fields are shown borderless and transparent so they look like
					// labels; actualizaCamposInterfaz overwrites their text.
					jTGeneracion.setText("0");
					jTGeneracion.setBounds(142, 7, 61, 19);
					jTGeneracion.setFont(new java.awt.Font("Dialog", 1, 14));
					jTGeneracion.setOpaque(false);
					jTGeneracion.setBorder(BorderFactory.createCompoundBorder(
						null, 
						null));
					jTGeneracion.setEditable(false);
				}
				{
					jLGeneracion = new JLabel();
					jPrincipal.add(jLGeneracion);
					jLGeneracion.setText("Numero Generación");
					jLGeneracion.setBounds(12, 9, 127, 15);
				}
				{
					jTMejorResultado = new JTextField();
					jPrincipal.add(jTMejorResultado);
					jTMejorResultado.setText("0");
					jTMejorResultado.setBounds(317, 7, 76, 19);
					jTMejorResultado.setFont(new java.awt.Font("Dialog", 1, 14));
					jTMejorResultado.setOpaque(false);
					jTMejorResultado.setBorder(BorderFactory.createCompoundBorder(
						null, 
						null));
					jTMejorResultado.setEditable(false);
				}
				{
					jLMejorResultado = new JLabel();
					jPrincipal.add(jLMejorResultado);
					jLMejorResultado.setText("Mejor Resultado");
					jLMejorResultado.setBounds(208, 9, 118, 15);
				}
				{
					jTNumeroGeneraciones = new JTextField();
					jPrincipal.add(jTNumeroGeneraciones);
					// This field is the one editable count. Its default of 10 is what
					// jEjecutarActionPerformed runs unless the user types something else.
					jTNumeroGeneraciones.setText("10");
					jTNumeroGeneraciones.setBounds(362, 34, 42, 27);
					jTNumeroGeneraciones.setFont(new java.awt.Font("Dialog", 1, 14));
				}
				{
					jTTamPoblacion = new JTextField();
					jPrincipal.add(jTTamPoblacion);
					jTTamPoblacion.setText("0");
					jTTamPoblacion.setBounds(511, 7, 79, 19);
					jTTamPoblacion.setFont(new java.awt.Font("Dialog", 1, 14));
					jTTamPoblacion.setOpaque(false);
					jTTamPoblacion.setBorder(BorderFactory.createCompoundBorder(
						null, 
						null));
					jTTamPoblacion.setEditable(false);
				}
				{
					jLTamPoblacion = new JLabel();
					jPrincipal.add(jLTamPoblacion);
					jLTamPoblacion.setText("Tamaño Población");
					jLTamPoblacion.setBounds(390, 9, 120, 15);
				}
				{
					// No bounds are set here; actualizaCamposInterfaz sizes this graph from the
					// frame width, and its resize listener redraws it.
					graficoSoluciones = new GraficoAG();
					jPrincipal.add(graficoSoluciones);
					graficoSoluciones.addComponentListener(new ComponentAdapter() {
						public void componentResized(ComponentEvent evt) {
							graficoSolucionesComponentResized(evt);
						}
					});
				}
				{
					// graficoMochila is later drawn with the horizontal scale that graficoObjetos
					// reports, so the two graphs share one width scale.
					graficoMochila = new GraficoMochila();
					jPrincipal.add(graficoMochila);
					graficoMochila.addComponentListener(new ComponentAdapter() {
						public void componentResized(ComponentEvent evt) {
							graficoMochilaComponentResized(evt);
						}
					});
				}
				{
					graficoObjetos = new GraficoObjetos();
					jPrincipal.add(graficoObjetos);
					graficoObjetos.addComponentListener(new ComponentAdapter() {
						public void componentResized(ComponentEvent evt) {
							graficoObjetosComponentResized(evt);
						}
					});
				}
				{
					jLMinEval = new JLabel();
					jLMaxEval = new JLabel(); 
					jLEvaluacionTXT = new etiquetaGrafica("Evaluacion",10); 
					jPrincipal.add(jLMinEval);
					jPrincipal.add(jLMaxEval); 
					jPrincipal.add(jLEvaluacionTXT); 
					jLMinEval.setText("0");
					jLMaxEval.setText("0"); 
					// The two labels show the highest and lowest evaluations the solution graph
					// has seen, placed at its top and bottom.
					jLMinEval.setBounds(2, 175, 40, 15);
					jLMaxEval.setBounds(2, 73, 40, 15);
					jLEvaluacionTXT.setBounds(12, 91, 34, 82); 
					jLMinEval.setHorizontalAlignment(SwingConstants.RIGHT);
					jLMaxEval.setHorizontalAlignment(SwingConstants.RIGHT); 
				}
				{
					jLMochilaCapacidadTXT = new JLabel();
					jLMochilaCapacidad = new JLabel(); 
					jLMochilaOcupado = new JLabel(); 
					jLMochilaOcupadoTXT = new JLabel(); 
					jLMochilaLibre = new JLabel();
					jLMochilaLibreTXT = new JLabel(); 
					jPrincipal.add(jLMochilaCapacidadTXT);
					jPrincipal.add(jLMochilaCapacidad);
					jPrincipal.add(jLMochilaOcupado);
					jPrincipal.add(jLMochilaOcupadoTXT);
					jPrincipal.add(jLMochilaLibre);
					jPrincipal.add(jLMochilaLibreTXT);
					jLMochilaCapacidadTXT.setText("Capacidad");
					jLMochilaOcupadoTXT.setText("Ocupado");
					jLMochilaLibreTXT.setText("Libre");
					jLMochilaCapacidad.setText("0");
					jLMochilaOcupado.setText("0");
					jLMochilaLibre.setText("0");					
					jLMochilaCapacidadTXT.setHorizontalAlignment(SwingConstants.CENTER);
					jLMochilaOcupadoTXT.setHorizontalAlignment(SwingConstants.CENTER);
					jLMochilaLibreTXT.setHorizontalAlignment(SwingConstants.CENTER);					
					jLMochilaCapacidad.setHorizontalAlignment(SwingConstants.CENTER);
					jLMochilaOcupado.setHorizontalAlignment(SwingConstants.CENTER);
					jLMochilaLibre.setHorizontalAlignment(SwingConstants.CENTER);					
					jLMochilaCapacidadTXT.setBounds(52, 330, 65, 15); 
					jLMochilaCapacidad.setBounds(52, 345, 60, 15); 
					jLMochilaOcupadoTXT.setBounds(130, 330, 60, 15); 
					jLMochilaOcupado.setBounds(130, 345, 60, 15); 
					jLMochilaLibreTXT.setBounds(200, 330, 60, 15); 
					// The three columns show capacity, occupied space and their difference;
					// actualizaCamposInterfaz fills them.
					jLMochilaLibre.setBounds(200, 345, 60, 15); 
				}
				{				
					jLMochila = new etiquetaGrafica("Mochila",50); 
					jLMochila.setBounds(12, 330, 34, 156); 
					jPrincipal.add(jLMochila); 
				}
				{
					jLObjetosAlgoritmo = new JLabel();
					jLObjetosAlgoritmoTXT = new JLabel();
					jPrincipal.add(jLObjetosAlgoritmo);
					jPrincipal.add(jLObjetosAlgoritmoTXT);
					// After each refresh this label shows the text from getCadenaAlgoritmo;
					// "Ninguno" is shown only before the first one.
					jLObjetosAlgoritmo.setText("Ninguno");
					jLObjetosAlgoritmoTXT.setText("Función Aplicada:");
					jLObjetosAlgoritmoTXT.setBounds(52, 200, 150, 15); 					
					jLObjetosAlgoritmo.setBounds(172, 200, 160, 15); 
				}
				{
					jLObjetos = new etiquetaGrafica("Objetos",40); 
					jLObjetos.setBounds(12, 200, 34, 126); 
					jPrincipal.add(jLObjetos); 					
				}
				{
					jPObjetos = new JPanel(); 
					jPrincipal.add(jPObjetos);
					jPObjetos.setLayout(null); 
					jPObjetos.setBounds(42, 196, 743, 128);
					// These framing panels have a 1-pixel grey border (0.8 on each channel). Their
					// widths, like those of the graphs inside them, follow the frame.
					jPObjetos.setBorder(new LineBorder(new Color(0.8f,0.8f,0.8f), 1, false)); 
				}
				{
					jPMochila = new JPanel(); 
					jPrincipal.add(jPMochila);
					jPMochila.setBorder(new LineBorder(new Color(0.8f,0.8f,0.8f), 1, false)); 
					jPMochila.setLayout(null);
					jPMochila.setBounds(42, 330, 743, 128); 
				}
				{
					jLRatioMutacion = new JLabel();
					jPrincipal.add(jLRatioMutacion);
					jLRatioMutacion.setText("Ratio de Mutacion");
					jLRatioMutacion.setBounds(594, 9, 129, 15);
				}
				{
					jTRatioMutacion = new JTextField();
					jPrincipal.add(jTRatioMutacion);
					jTRatioMutacion.setFont(new java.awt.Font("Dialog",1,14));
					jTRatioMutacion.setText("0");
					jTRatioMutacion.setEditable(false);
					jTRatioMutacion.setOpaque(false);
					jTRatioMutacion.setBorder(BorderFactory.createCompoundBorder(
						null, 
						null));
					jTRatioMutacion.setBounds(714, 7, 64, 19);
				}
				{
					jLElitismo = new JLabel();
					jPrincipal.add(jLElitismo);
					jLElitismo.setText("Elitismo");
					jLElitismo.setBounds(693, 40, 85, 15);
					jLElitismo.setFont(new java.awt.Font("Dialog",1,12));
					jLElitismo.setHorizontalAlignment(SwingConstants.RIGHT);
				}
				{
					jRBRatiosEstrictos = new JRadioButton();
					jPrincipal.add(jRBRatiosEstrictos);
					jRBRatiosEstrictos.setText("Distribución de colores según ratio valor/volumen");
					jRBRatiosEstrictos.setBounds(8, 490, 400, 35); 
					// There is no ButtonGroup, so each listener deselects the other button and
					// re-selects its own, keeping exactly one chosen even when a selected button
					// is clicked again. The refresh redraws the graphs in the new colour mode.
					jRBRatiosEstrictos.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							jRBRatiosNormalizados.setSelected(false);
							jRBRatiosEstrictos.setSelected(true);
							actualizaCamposInterfaz();
						}
					});
					// The value/volume colouring is the initial mode; actualizaGraficoObjetos and
					// actualizaGraficoMochila map it to flag 1.
					jRBRatiosEstrictos.setSelected(true);
				}
				{
					jRBRatiosNormalizados = new JRadioButton();
					jPrincipal.add(jRBRatiosNormalizados);
					jRBRatiosNormalizados.setText("Distribución lineal de colores según ordenación por ratio/volumen");
					jRBRatiosNormalizados.setBounds(8, 515, 500, 35); 
					jRBRatiosNormalizados.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							jRBRatiosNormalizados.setSelected(true);
							jRBRatiosEstrictos.setSelected(false);
							actualizaCamposInterfaz();
						}
					});
				}
			}
			/*Fin de panel principal*/
			this.setSize(800, 600);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jMIParametrosActionPerformed(ActionEvent evt) {
		// The preferences window is created on the first click and reused afterwards, so its state
		// persists between openings. It gets this frame as its owner.
		if(PantallaPreferencias == null) PantallaPreferencias = new preferenciasUI(this);
		PantallaPreferencias.show();
		PantallaPreferencias.toFront();
	}

	private void jMIObjetosActionPerformed(ActionEvent evt) {
		// The objects window is created lazily the same way, and jMICargarObjetosActionPerformed
		// refreshes it after loading a file.
		if(PantallaObjetos == null) PantallaObjetos = new objetosUI(this);
		PantallaObjetos.show();
		PantallaObjetos.toFront();
	}

	private void jMIAcercaDeActionPerformed(ActionEvent evt) {
		if(PantallaAcercaDe == null) PantallaAcercaDe = new acercaUI(this);
		PantallaAcercaDe.show();
		PantallaAcercaDe.toFront();
	}
	
	private void jBReiniciarActionPerformed(ActionEvent evt) {
		reiniciar();
	}
	
	/**
	 * Public so that code holding this window can also reset the run. It builds a new population,
	 * clears the solution history and redraws.
	 */
	public void reiniciar() {
		mochila.resetGA();
		graficoSoluciones.borraGrafico();
		actualizaCamposInterfaz();
	}
	
	public void borrarGraficoSoluciones() {
		graficoSoluciones.borraGrafico();
	}
	
	private void jBSiguienteGeneracionActionPerformed(ActionEvent evt) {
		try {
			// Any exception from the generation step is discarded, and the fields are refreshed
			// either way.
			mochila.siguienteGeneracion();
		} catch (Exception e) {}
		actualizaCamposInterfaz();
	}
	private void jEjecutarActionPerformed(ActionEvent evt) {
		// Text that is not a number, such as "abc", becomes 1 and is written back into the field.
		// A count of zero or less runs no generations.
		int num_pasos;
		try {
			num_pasos = Integer.parseInt(jTNumeroGeneraciones.getText());
		} catch (Exception e) {
			jTNumeroGeneraciones.setText("1");
			num_pasos=1;
		}
		
		try {
			/*Ejecuta num_pasos generaciones repintando la interfaz en cada paso*/
			for(int i=0;i<num_pasos;i++) {
				mochila.siguienteGeneracion();
				graficoMochila.paintImmediately(0,0,graficoMochila.getWidth(),graficoMochila.getHeight());
				graficoObjetos.paintImmediately(0,0,graficoObjetos.getWidth(),graficoObjetos.getHeight());
				graficoSoluciones.paintImmediately(0,0,graficoSoluciones.getWidth(),graficoSoluciones.getHeight());
				jTGeneracion.paintImmediately(0,0,jTGeneracion.getWidth(),jTGeneracion.getHeight());
				jTMejorResultado.paintImmediately(0,0,jTMejorResultado.getWidth(),jTMejorResultado.getHeight());
				jLMaxEval.paintImmediately(0,0,jLMaxEval.getWidth(),jLMaxEval.getHeight());
				jLMinEval.paintImmediately(0,0,jLMinEval.getWidth(),jLMinEval.getHeight()); 
				jLMochilaCapacidad.paintImmediately(0,0,jLMochilaCapacidad.getWidth(),jLMochilaCapacidad.getHeight());
				jLMochilaOcupado.paintImmediately(0,0,jLMochilaOcupado.getWidth(),jLMochilaOcupado.getHeight());
				jLMochilaLibre.paintImmediately(0,0,jLMochilaLibre.getWidth(),jLMochilaLibre.getHeight());
				actualizaCamposInterfaz();
			}
			// One last refresh follows the loop. An exception in any step stops the remaining
			// generations without a message.
			actualizaCamposInterfaz();
		} catch (Exception e) {}
	}
	public void actualizaCamposInterfaz() {
		// Every panel width is derived from the frame width. For an 800-pixel frame,
		// graficoMochila gets 800-75 = 725, jPMochila 735 and graficoSoluciones 730.
		jPrincipal.setSize(this.getWidth(),this.getHeight());
		graficoMochila.setBounds(52, 365, this.getWidth()-75, 111);
		jPMochila.setBounds(47, 330, this.getWidth()-65, 156);
		graficoObjetos.setBounds(52, 220, this.getWidth()-75, 101);
		jPObjetos.setBounds(47, 200, this.getWidth()-65, 126);
		graficoSoluciones.setBounds(47, 73, this.getWidth()-70, 120);
		// Generation number and best evaluation come straight from the algorithm inside mochila.
		jTGeneracion.setText( Integer.toString(mochila.AlgoritmoGenetico.getGeneracionActual()) );
		jTMejorResultado.setText( Integer.toString(mochila.AlgoritmoGenetico.getMejorEvaluacion()) ); 
		jTTamPoblacion.setText( Integer.toString(mochila.getCapacidad()) ); 
		actualizaGraficoSoluciones();
		// Objects are redrawn before the knapsack graph because actualizaGraficoMochila takes its
		// horizontal scale from graficoObjetos.
		actualizaGraficoObjetos();
		actualizaGraficoMochila(); 
		int mochila_capacidad = mochila.getCapacidad();
		int mochila_ocupado = mochila.getEspacioOcupado();
		jLMochilaCapacidad.setText( Integer.toString(mochila_capacidad) );
		jLMochilaOcupado.setText( Integer.toString(mochila_ocupado) );		
		// Free space is capacity minus occupied space, for example 1500 - 1200 = 300. It is
		// negative if the occupied space exceeds the capacity.
		jLMochilaLibre.setText( Integer.toString(mochila_capacidad-mochila_ocupado) );
		jLObjetosAlgoritmo.setText( mochila.AlgoritmoGenetico.getCadenaAlgoritmo() );
		// The population field ends up showing the number of individuals.
		jTTamPoblacion.setText( String.valueOf(mochila.AlgoritmoGenetico.getIndividualsNumber()) );		
		int decimalPlace = 5;
		java.math.BigDecimal bd = new java.math.BigDecimal(mochila.AlgoritmoGenetico.getMutationRate());
		// The mutation rate is truncated, not rounded, to 5 decimals: 0.0123456789 shows as
		// 0.01234.
		bd = bd.setScale(decimalPlace, java.math.BigDecimal.ROUND_DOWN);
		jTRatioMutacion.setText( String.valueOf( bd.doubleValue() ));
		// The Elitismo label is dark blue when getElitism() returns 1 and dark red for any other
		// value.
		if(mochila.AlgoritmoGenetico.getElitism() == 1) {
			jLElitismo.setForeground( new Color(0f,0f,0.6f) );
		} else {
			jLElitismo.setForeground( new Color(0.6f,0f,0f) );
		}
	}
	
	private void actualizaGraficoObjetos() {
		// The flag is 1 for value/volume colouring and 0 for the linear colouring by sorted ratio.
		// If neither button were selected, 1 would stay.
		int ratios_normalizados = 1;
		if(jRBRatiosEstrictos.isSelected()) ratios_normalizados = 1;
		if(jRBRatiosNormalizados.isSelected()) ratios_normalizados = 0;
		// The best individual's representation is computed from the current objects and capacity
		// and passed with the auxiliary object vector.
		graficoObjetos.actualizaGrafico(mochila.getObjetos(),
				mochila.AlgoritmoGenetico.getRepresentacionMejorIndividuo(mochila.getObjetos(),mochila.getCapacidad()),
				mochila.getVectorObjetosAux(),ratios_normalizados);
	}
	
	private void actualizaGraficoMochila() {
		// Same flag mapping as in actualizaGraficoObjetos, so both graphs always use one colour
		// mode.
		int ratios_normalizados = 1;
		if(jRBRatiosEstrictos.isSelected()) ratios_normalizados = 1;
		if(jRBRatiosNormalizados.isSelected()) ratios_normalizados = 0;
		// Besides the best individual, this graph gets the capacity and the scale of
		// graficoObjetos, keeping pixel widths comparable between the two graphs.
		graficoMochila.actualizaGrafico(mochila.getObjetos(),
				mochila.AlgoritmoGenetico.getRepresentacionMejorIndividuo(mochila.getObjetos(),mochila.getCapacidad()),
				mochila.getCapacidad(), graficoObjetos.getEscalaHorizontal(),
				mochila.getVectorObjetosAux(),ratios_normalizados);
	}

	private void actualizaGraficoSoluciones() {
		// The graph records the best evaluation against the current generation. The axis labels
		// are then read back from the graph's own best and worst values.
		graficoSoluciones.actualizaGrafico(mochila.AlgoritmoGenetico.getMejorEvaluacion(),
				mochila.AlgoritmoGenetico.getGeneracionActual());
		jLMaxEval.setText(Integer.toString(graficoSoluciones.getMejorSolucion()));
		jLMinEval.setText(Integer.toString(graficoSoluciones.getPeorSolucion()));
	}
	
	private void thisComponentResized(ComponentEvent evt) {
		actualizaCamposInterfaz();
	}
	
	private void graficoObjetosComponentResized(ComponentEvent evt) {
		actualizaGraficoObjetos();
	}
	
	private void graficoMochilaComponentResized(ComponentEvent evt) {
		actualizaGraficoMochila();
	}
	
	private void graficoSolucionesComponentResized(ComponentEvent evt) {
		actualizaGraficoSoluciones();
	}
	
	/**
	 * Both helper-window references are cleared, then the whole process ends with status 1,
	 * closing every window at once.
	 */
	private void jMISalirActionPerformed(ActionEvent evt) {
		PantallaPreferencias = null;
		PantallaObjetos = null;
		System.exit(1);
	}
	
	private void jMICargarObjetosActionPerformed(ActionEvent evt) {
		JFileChooser fc = new JFileChooser();
		int returnVal = fc.showOpenDialog(this);
		// A cancelled or closed file chooser leaves the knapsack untouched.
		if(returnVal != JFileChooser.APPROVE_OPTION) return;
		
		Properties listado_objetos = new Properties();
		try {
			// The file is read as key = value properties. A missing file and any other read error
			// show different warnings and leave the current objects in place.
			listado_objetos.load( new FileInputStream(fc.getSelectedFile().toString()) );
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(null, "Fichero no encontrado.", "Error", JOptionPane.WARNING_MESSAGE);
			return;
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Error al abrir el fichero.", "Error", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		// Existing objects are removed only after the file has loaded, so a read failure never
		// empties the knapsack.
		mochila.delTodosObjetos();
		boolean res_objetos_parametros = mochila.generaObjetosParametros(listado_objetos);
		if(!res_objetos_parametros) {
			// A false result means the properties did not have the expected object format, and the
			// user is warned.
			JOptionPane.showMessageDialog(null, "Formato no valido. Se generan ficheros aleatorios.", "Error", JOptionPane.WARNING_MESSAGE);
		}
		mochila.calcula_ratios_orden();
		mochila.calcula_ratios_valor();
		// Ratios are recalculated for the new object set, then the population is regenerated and
		// the history cleared so the run restarts on these objects.
		mochila.resetGA();
		graficoSoluciones.borraGrafico();
		actualizaCamposInterfaz();
		// An already open objects window is told to refresh; if it has never been opened, nothing
		// needs updating.
		if(PantallaObjetos != null) PantallaObjetos.actualiza();
	}
	
	private void jMIGuardarObjetosActionPerformed(ActionEvent evt) {
		JFileChooser fc = new JFileChooser();
		int returnVal = fc.showOpenDialog(this);
		if(returnVal != JFileChooser.APPROVE_OPTION) return;
		
		Vector objetos = mochila.getObjetos();
		try {
			File file = fc.getSelectedFile();
			// An existing file needs confirmation. Only an explicit No cancels; closing the dialog
			// goes on and overwrites the file.
			if(file.exists()) {
				int confirmacion = JOptionPane.showConfirmDialog(null, "¿Quiere sobreescribir el fichero?", "Input", JOptionPane.YES_NO_OPTION);
				if(confirmacion == JOptionPane.NO_OPTION) return;
			}
			BufferedWriter out = new BufferedWriter(new FileWriter(fc.getSelectedFile().toString()));
			//Cada objeto se guarda con su nombre, valor y peso
			for(int i=0;i<objetos.size();i++) {
				Objeto objeto_actual = (Objeto) objetos.get(i);
				out.write("Objeto_" + (i+1) + "_n = " + objeto_actual.getNombre() + "\n");
				out.write("Objeto_" + (i+1) + "_v = " + objeto_actual.getValor() + "\n");
				out.write("Objeto_" + (i+1) + "_p = " + objeto_actual.getPeso() + "\n");
			}
			out.close();
		} catch (IOException e) {}
	}
	
	private JMenuBar jBarraMenu;
	private JMenu jMPreferencias;
	private JMenuItem jMIParametros;
	private JMenuItem jMIAcercaDe;
	private JMenu jMAyuda;
	private JSeparator jSeparadorFichero; 
	private JMenuItem jMISalir; 
	private JMenuItem jMICargarObjetos; 
	private JMenuItem jMIGuardarObjetos; 
	private JMenu jMFichero;
	private JButton jEjecutar;
	private JPanel jPrincipal;
	
	
	/**
	 * The helper windows stay null until their menu item is first used and are then reused; Salir
	 * clears the preferences and objects references before exiting.
	 */
	private preferenciasUI PantallaPreferencias;
	private objetosUI PantallaObjetos;
	private acercaUI PantallaAcercaDe;  
	private JLabel jLElitismo;
	private JRadioButton jRBRatiosNormalizados;
	private JRadioButton jRBRatiosEstrictos;
	private JTextField jTRatioMutacion;
	private JLabel jLRatioMutacion;
	private JPanel jPMochila;
	private JPanel jPObjetos; 
	private GraficoAG graficoSoluciones;
	private GraficoObjetos graficoObjetos;
	private GraficoMochila graficoMochila;
	private JTextField jTNumeroGeneraciones;
	private JButton jBReiniciar;
	private JLabel jLMejorResultado;
	private JTextField jTMejorResultado;
	private JLabel jLGeneracion;
	private JTextField jTGeneracion;
	private JTextField jTTamPoblacion;
	private JLabel jLTamPoblacion;
	private JButton jBSiguienteGeneracion;
	private JLabel jLMinEval; 
	private JLabel jLMaxEval; 
	private JLabel jLEvaluacionTXT;
	private JLabel jLMochilaCapacidad; 
	private JLabel jLMochilaCapacidadTXT; 
	private JLabel jLMochilaOcupado; 
	private JLabel jLMochilaOcupadoTXT; 
	private JLabel jLMochilaLibre; 
	private JLabel jLMochilaLibreTXT; 
	private JLabel jLMochila;
	private JLabel jLObjetosAlgoritmo; 
	private JLabel jLObjetosAlgoritmoTXT;
	private JLabel jLObjetos;

	private JMenuItem jMIObjetos; 
	public AG AlgoritmoGenetico; 
	/**
	 * Public shared model: every refresh reads capacity, objects and algorithm state through this
	 * reference, and the constructors assign it before the first refresh.
	 */
	public Mochila mochila; 

}
