/*
 * Reads a FASTA-like file entirely in the constructor. A header line starting with ">" gives the
 * node name, and its extra "|"-separated fields become that node's options. The next line is the
 * node's sequence. Each distinct character gets an integer code in first-seen order, and that
 * table is shared across all nodes, so equal characters always get equal codes. Results are kept
 * in nodes and options for the getters, and read errors are only printed.
 */
package fr.dratatec.networkIO;

import fr.dratatec.network.Node;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class InputReader {
	private File inFile;
	private ArrayList<Node> nodes = new ArrayList<>();
	private HashMap<Node, ArrayList<String>> options = new HashMap<>();

	public InputReader(File file) {
		this.inFile = file;
		try (FileReader fr = new FileReader(inFile)) {
			BufferedReader br = new BufferedReader(fr);
			String line = null;

			HashMap<String, Integer> alleleCode = new HashMap<String, Integer>();
			int code = 1;

			while ((line = br.readLine()) != null) {
				String nodeName = null;
				String sequenceToSave = null;
				ArrayList<String> nodeOption = new ArrayList<>();
				if (line.startsWith(">")) {
					// Take the name of the node
					line = line.substring(1);
					String[] split = line.split("\\|");
					nodeName = split[0];
					for (int i = 1; i < split.length; i++) {
						nodeOption.add(split[i]);
					}
					// The sequence must sit on the single line right after the header. If the
					// header is the last line, readLine gives null and no node is added.
					line = br.readLine();
					sequenceToSave = line;
				} else if (!line.matches("\\s*")) {
					System.out.println("Bad input format");
				}

				// Here after the read of the fasta file, we know the name, the
				// node sequence and the eventual variable option for this node.

				if (sequenceToSave != null) {
					ArrayList<Integer> nodeSequence = new ArrayList<Integer>();
					// Here line equals sequenceToSave. For example, "ACA" then "AG" give [1,2,1]
					// and [1,3].
					for (int i = 0; i < line.length(); i++) {
						String character = line.substring(i, i + 1);
						if (!alleleCode.containsKey(character)) {
							alleleCode.put(character, code);
							code++;
						}
						nodeSequence.add(alleleCode.get(character));
					}
					nodes.add(new Node(nodeName, nodeSequence, sequenceToSave));
					options.put(nodes.get(nodes.size() - 1), nodeOption);
				}

			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public ArrayList<Node> getNodes() {
		return nodes;
	}
	
	public HashMap<Node, ArrayList<String>> getOptions(){
		return options;
	}

}
