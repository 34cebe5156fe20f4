/*
 * Reads XML asset files into lists held by the ElneVanSingleton instance, using one SAX handler
 * for four kinds of document. Each load method empties its target list, then parses its asset as
 * UTF-8 with this object as the content handler. startElement dispatches on the element's local
 * name, creates a model object and fills it from the attributes. It then adds the object either to
 * a singleton list or to the child list of the parent object seen last. Children attach through
 * the fields map, stage, excercise and mainword, so a parent element must come before its
 * children, and these fields keep their values between elements and between loads on the same
 * instance.
 */
package com.elnevan.Parsers;

import android.content.Context;

import com.elnevan.Helpers.ElneVanSingleton;
import com.elnevan.Model.Direction;
import com.elnevan.Model.Excercise;
import com.elnevan.Model.Fitness;
import com.elnevan.Model.Letter;
import com.elnevan.Model.Mainword;
import com.elnevan.Model.Map;
import com.elnevan.Model.Stage;
import com.elnevan.Model.Word;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.ParserAdapter;

public class XMLParser extends DefaultHandler{
    /**
     * Replaced with a new buffer at each element start and filled by characters with the text that
     * follows.
     */
    StringBuffer currentValue = null;
    Context context = null;
    /**
     * The object created for the most recently started element of each kind; nested elements
     * attach to these.
     */
    Map map;
    Fitness fitness;
    Letter letter;
    Stage stage;
    Excercise excercise;
    Direction direction;
    Mainword mainword;
    Word word;

    public XMLParser(Context context) {
        this.context = context;
    }

    public void loadMaps() throws Exception {
        // Clearing first means a repeated call replaces the maps rather than appending duplicates.
        ElneVanSingleton.getInstance(context).maps.clear();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser sp = factory.newSAXParser();
        // ParserAdapter wraps the factory's SAX1 Parser as an XMLReader, so this DefaultHandler
        // receives SAX2 events that carry localName.
        ParserAdapter pa = new ParserAdapter(sp.getParser());
        pa.setContentHandler(this);
        // try-with-resources closes the asset stream whether the parse succeeds or throws.
        try (InputStream inputStream = context.getResources().getAssets().open("maps.xml")) {
            InputSource is = new InputSource(inputStream);
            // Tells the parser to decode the asset's bytes as UTF-8.
            is.setEncoding("UTF-8");
            pa.parse(is);
        }
    }

    public void loadLetters() throws Exception {
        // Emptied first, like the maps, so reloading does not duplicate letters.
        ElneVanSingleton.getInstance(context).letters.clear();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser sp = factory.newSAXParser();
        ParserAdapter pa = new ParserAdapter(sp.getParser());
        pa.setContentHandler(this);
        try (InputStream inputStream = context.getResources().getAssets().open("letters.xml")) {
            InputSource is = new InputSource(inputStream);
            is.setEncoding("UTF-8");
            pa.parse(is);
        }
    }

    public void loadStages() throws Exception {
        // Emptied first so that a reload replaces the stages and their exercises.
        ElneVanSingleton.getInstance(context).stages.clear();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser sp = factory.newSAXParser();
        ParserAdapter pa = new ParserAdapter(sp.getParser());
        pa.setContentHandler(this);
        try (InputStream inputStream = context.getResources().getAssets().open("stages.xml")) {
            InputSource is = new InputSource(inputStream);
            is.setEncoding("UTF-8");
            pa.parse(is);
        }
    }

    public void loadWords() throws Exception {
        // Emptied first; mainword elements from Dictionary.xml refill this list.
        ElneVanSingleton.getInstance(context).words.clear();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser sp = factory.newSAXParser();
        ParserAdapter pa = new ParserAdapter(sp.getParser());
        pa.setContentHandler(this);
        try (InputStream inputStream = context.getResources().getAssets().open("Dictionary.xml")) {
            InputSource is = new InputSource(inputStream);
            is.setEncoding("UTF-8");
            pa.parse(is);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        // Text collected for the previous element is dropped here.
        currentValue = new StringBuffer();
        int length = attributes.getLength();

        // Elements are matched on localName but attributes on their qualified name, and attribute
        // names not listed in a switch are skipped.
        if (localName.equals("map")) {
            map = new Map();
            ElneVanSingleton.getInstance(context).maps.add(map);
            for (int i = 0; i < length; i++) {
                switch (attributes.getQName(i)) {
                    case "stage":
                        // Integer.valueOf throws NumberFormatException for non-numeric text, for
                        // example stage="two", and that ends the parse.
                        map.stage = Integer.valueOf(attributes.getValue(i));
                        break;
                    case "background":
                        map.background = attributes.getValue(i);
                        break;
                    case "textColor":
                        map.textColor = attributes.getValue(i);
                        break;
                }
            }
        }
        else if (localName.equals("fitness")) {
            fitness = new Fitness();
            // A fitness goes into the latest map's list rather than into a singleton list, so in
            // the document each fitness must come after its map.
            map.getFitnesses().add(fitness);
            for (int i = 0; i < length; i++) {
                switch (attributes.getQName(i)) {
                    case "level":
                        fitness.level = Integer.valueOf(attributes.getValue(i));
                        break;
                    case "name":
                        fitness.name = attributes.getValue(i);
                        break;
                    case "background":
                        fitness.background = attributes.getValue(i);
                        break;
                }
            }
        }
        else if (localName.equals("letter")) {
            letter = new Letter();
            // Letters go straight into the singleton list; they have no parent element.
            ElneVanSingleton.getInstance(context).letters.add(letter);
            for (int i = 0; i < length; i++) {
                switch (attributes.getQName(i)) {
                    case "name":
                        letter.name = attributes.getValue(i);
                        break;
                    case "value":
                        letter.value = Integer.valueOf(attributes.getValue(i));
                        break;
                }
            }
        }
        else if (localName.equals("stage")) {
            // Only element names are compared here, so the "stage" attribute on a map element does
            // not reach this branch.
            stage = new Stage();
            ElneVanSingleton.getInstance(context).stages.add(stage);
            for (int i = 0; i < length; i++) {
                switch (attributes.getQName(i)) {
                    case "stage":
                        stage.stage = Integer.valueOf(attributes.getValue(i));
                        break;
                    case "name":
                        stage.name = attributes.getValue(i);
                        break;
                    case "levelCount":
                        stage.levelCount = Integer.valueOf(attributes.getValue(i));
                        break;
                    case "stageEnd":
                        stage.stageEnd = Integer.valueOf(attributes.getValue(i));
                        break;
                }
            }
        }
        else if (localName.equals("exercise")) {
            excercise = new Excercise();
            // Each exercise attaches to the stage element that precedes it most closely.
            stage.getExcercises().add(excercise);
            for (int i = 0; i < length; i++) {
                switch (attributes.getQName(i)) {
                    case "level":
                        excercise.level = Integer.valueOf(attributes.getValue(i));
                        break;
                    case "id":
                        excercise.id = Integer.valueOf(attributes.getValue(i));
                        break;
                    case "name":
                        excercise.name = attributes.getValue(i);
                        break;
                    case "background":
                        excercise.background = attributes.getValue(i);
                        break;
                    case "picture":
                        excercise.picture = attributes.getValue(i);
                        break;
                }
            }
        }
        else if (localName.equals("direction")) {
            direction = new Direction();
            // Each direction attaches to the exercise created most recently.
            excercise.getDirections().add(direction);
            for (int i = 0; i < length; i++) {
                switch (attributes.getQName(i)) {
                    case "text":
                        direction.text = attributes.getValue(i);
                        break;
                }
            }
        }
        else if (localName.equals("mainword")) {
            mainword = new Mainword();
            // Top-level dictionary entries go into the singleton's words list.
            ElneVanSingleton.getInstance(context).words.add(mainword);
            for (int i = 0; i < length; i++) {
                switch (attributes.getQName(i)) {
                    case "value":
                        mainword.value = attributes.getValue(i);
                        break;
                    case "id":
                        mainword.id = Integer.valueOf(attributes.getValue(i));
                        break;
                }
            }
        }
        else if (localName.equals("word")) {
            word = new Word();
            // Each word becomes a child of the mainword created most recently.
            mainword.getWords().add(word);
            for (int i = 0; i < length; i++) {
                switch (attributes.getQName(i)) {
                    case "value":
                        word.value = attributes.getValue(i);
                        break;
                }
            }
        }
    }

    @Override
    public void characters(char[] ch,
                           int start, int length) throws SAXException {
        // SAX may split one text node across several calls, so each chunk is appended to the
        // buffer rather than replacing it.
        currentValue.append(ch, start, length);
    }
}
